/*
 * Shows editable rich content as a vertical RecyclerView inside a FrameLayout. Each item is an
 * Object, either a String or an ImageModel, and RichAdapter holds and renders the list. setText
 * turns raw text plus images into that list through RichParser, and getText turns the list back
 * into a text and image pair through the same parser. Each data-change callback from the adapter
 * is forwarded to the OnRichTextChangeListener, and taps on blank space go to OnClickRichListener.
 * Keyboard calls are posted to run later and go through a panel helper when a panel view was
 * given.
 */
package com.ixvirio.app.diary.view.richtext;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.lib.ui.input.util.KPSwitchConflictUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.diary.model.entry.ImageModel;
import com.ixvirio.app.utils.extras.KeyboardUtils;
import com.ixvirio.app.utils.extras.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class RichText extends FrameLayout {

    private TouchyRecyclerView recyclerView;
    private RichAdapter richAdapter;
    private View panelRootView;

    /**
     * Handles a tap that hit no child item by calling onClickBlank with this view; nothing happens
     * while no click listener is set on the adapter.
     */
    private TouchyRecyclerView.OnNoChildClickListener onClickListener = new TouchyRecyclerView.OnNoChildClickListener() {
        @Override
        public void onNoChildClick() {
            if (richAdapter.getOnClickRichListener() != null) {
                richAdapter.getOnClickRichListener().onClickBlank(RichText.this);
            }
        }
    };

    /**
     * Reports every kind of list change, whatever its range or payload, as one onChange call with
     * no position details, so one insert and a full reload look the same to the listener.
     */
    private RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (richAdapter.getOnRichTextChangeListener() != null) {
                richAdapter.getOnRichTextChangeListener().onChange();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (richAdapter.getOnRichTextChangeListener() != null) {
                richAdapter.getOnRichTextChangeListener().onChange();
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (richAdapter.getOnRichTextChangeListener() != null) {
                richAdapter.getOnRichTextChangeListener().onChange();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (richAdapter.getOnRichTextChangeListener() != null) {
                richAdapter.getOnRichTextChangeListener().onChange();
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (richAdapter.getOnRichTextChangeListener() != null) {
                richAdapter.getOnRichTextChangeListener().onChange();
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (richAdapter.getOnRichTextChangeListener() != null) {
                richAdapter.getOnRichTextChangeListener().onChange();
            }
        }
    };

    public RichText(Context context) {
        super(context);
        init(context);
    }

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RichText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here, so the list, adapter and observer exist before any public
     * method can run.
     */
    private void init(Context context) {
        recyclerView = new TouchyRecyclerView(context);
        // The adapter is built with the recycler view it will fill.
        richAdapter = new RichAdapter(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(richAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the item at layout position 0 gets 12dp of top space, which keeps the first
                // row off the top edge without padding the others.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = ScreenUtils.dip2px(getContext(), 12.0F);
                }
            }
        });
        // From here on, any notify call the adapter makes reaches getOnRichTextChangeListener
        // through adapterDataObserver.
        richAdapter.registerAdapterDataObserver(adapterDataObserver);
        addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setOnNoChildClickListener(onClickListener);
    }


    /**
     * Turning editing off also hides the keyboard, which is posted and so runs after the current
     * call returns.
     */
    public void setEditable(boolean editable) {
        richAdapter.setEditable(editable);
        if (!editable) {
            hideKeyboard();
        }
    }


    public void setRequestFocus(int index, int cursor) {
        richAdapter.setRequestFocus(index, cursor);
    }

    public void setRequestFocusSelectEnd(int index) {
        richAdapter.setRequestFocusSelectEnd(index);
    }

    public boolean isEditable() {
        return richAdapter.isEditable();
    }


    public void setText(String text, List<ImageModel> images) {
        // Empty text still yields a list with one empty String, so there is always a text row to
        // type into.
        if (StringUtils.isEmpty(text)) {
            List<Object> list = new ArrayList<>(0);
            list.add("");
            richAdapter.notifyDataChanged(list, true);
        } else {
            List<Object> parse = RichParser.parse(getContext(), text, images);
            // If the parsed content ends with an image or any other non-String item, an empty
            // String is appended so the user can type after it; for example, [text, image] becomes
            // [text, image, ""].
            if (!(parse.get(parse.size() - 1) instanceof String)) {
                parse.add("");
            }
            richAdapter.notifyDataChanged(parse, true);
        }
    }


    /**
     * The conversion is left entirely to RichParser, which reads the adapter's current items.
     */
    public Pair<String, ArrayList<ImageModel>> getText() {
        return RichParser.getText(getContext(), richAdapter.getData());
    }


    /**
     * Counts as empty both a list with no items and the one-empty-String state that setText
     * produces for empty text; a lone image, or any two items, is not empty.
     */
    public boolean isEmpty() {
        List<Object> data = richAdapter.getData();
        if (data.isEmpty())
            return true;
        else if (data.size() == 1) {
            return "".equals(data.get(0));
        }
        return false;
    }

    public List<Object> getData() {
        return richAdapter.getData();
    }

    /**
     * Collects ImageModel items in display order and skips the text items; a new list is built on
     * each call.
     */
    public List<ImageModel> getImageList() {
        List<Object> list = richAdapter.getData();
        List<ImageModel> imageList = new ArrayList<>();
        for (Object item : list) {
            if (item instanceof ImageModel)
                imageList.add((ImageModel) item);
        }
        return imageList;
    }

    public void insertImage(ImageModel model) {
        richAdapter.insertImage(model);
    }

    public void appendImage(ImageModel model) {
        richAdapter.appendImage(model);
    }


    public void setOnClickRichListener(OnClickRichListener onClickRichListener) {
        richAdapter.setOnClickRichListener(onClickRichListener);
    }


    /**
     * Callbacks for taps: on blank space below the items, on an image, and on an item with its
     * position.
     */
    public interface OnClickRichListener {
        void onClickBlank(RichText richText);

        void onClickImage(ImageView imageView, ImageModel model);

        void onClickItem(View view, int position, Object item);
    }


    /**
     * When a panel view is set, showing and hiding the keyboard go through KPSwitchConflictUtil
     * with this panel; while it is null they go through KeyboardUtils or the adapter.
     */
    public void setPanelRootView(View panelRootView) {
        this.panelRootView = panelRootView;
    }

    /**
     * The lookup is posted so it runs after pending layout. It falls back to the first visible
     * EditText when the row at position gives none, and it does nothing if neither exists.
     */
    public void showKeyboard(int position) {
        post(new Runnable() {
            @Override
            public void run() {
                EditText editText = richAdapter.getEditTextByPosition(position);
                if (editText == null)
                    editText = richAdapter.getFirstVisiableEditText();
                if (editText == null)
                    return;
                if (panelRootView == null) {
                    KeyboardUtils.openSoftKeyboard(editText);
                } else {
                    KPSwitchConflictUtil.showKeyboard(panelRootView, editText);
                }
            }
        });
    }

    /**
     * Same as the positioned variant, but it always targets the first visible EditText.
     */
    public void showKeyboard() {
        post(new Runnable() {
            @Override
            public void run() {
                EditText editText = richAdapter.getFirstVisiableEditText();
                if (editText == null)
                    return;
                if (panelRootView == null) {
                    KeyboardUtils.openSoftKeyboard(editText);
                } else {
                    KPSwitchConflictUtil.showKeyboard(panelRootView, editText);
                }
            }
        });
    }

    /**
     * With no panel the adapter hides the keyboard itself; with a panel, both the panel and the
     * keyboard are hidden together.
     */
    public void hideKeyboard() {
        post(new Runnable() {
            @Override
            public void run() {
                if (panelRootView == null) {
                    richAdapter.hideKeyBoard();
                } else {
                    KPSwitchConflictUtil.hidePanelAndKeyboard(panelRootView);
                }
            }
        });
    }

    public OnRichTextChangeListener getOnRichTextChangeListener() {
        return richAdapter.getOnRichTextChangeListener();
    }

    public void setOnRichTextChangeListener(OnRichTextChangeListener onRichTextChangeListener) {
        richAdapter.setOnRichTextChangeListener(onRichTextChangeListener);
    }


    /**
     * Called once for each adapter data-change callback and carries no detail about what changed.
     */
    public interface OnRichTextChangeListener {

        void onChange();
    }

}
