/*
 * Backs a scrolling rich-text editor whose content is one flat list of String text blocks and
 * ImageModel pictures. Each text block is a single EditText row, and each picture is a row with
 * one EditText before the image and one after it. Edits flow back into the shared list: a text
 * watcher stores each change, delete-key handlers merge or remove neighbouring entries, and input
 * filters on picture rows move typed text into the adjacent text entry. Focus is kept as a pending
 * row position plus cursor offset, applied at once if the row is bound or later when it attaches
 * to the window. The editable flag switches rows between typing and tap-to-click behaviour, and
 * pictures are scaled to the row width and loaded with Glide.
 */
package com.ixvirio.app.diary.view.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.glide.listener.SimpleLoadingListener;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.diary.R;
import com.ixvirio.app.diary.model.entry.ImageModel;
import com.ixvirio.app.ui.component.view.ProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a mixed list; it starts with one empty text entry so a new editor has a text row to
 * type into.
 */
class RichAdapter extends RecyclerView.Adapter<RichAdapter.ItemViewHolder> {
    /**
     * View type constants; TYPE_UNKNOWN is returned for positions outside the list, so neighbour
     * checks at either end get a value instead of an index error.
     */
    private final static int TYPE_IMAGE = 0;
    private final static int TYPE_TEXT = 1;
    private final static int TYPE_UNKNOWN = -1;
    /**
     * Shared content model; entries are String for text and ImageModel for pictures, and every
     * structural edit here changes this list first and then calls the matching notify method.
     */
    private List<Object> list = new ArrayList<>();
    private RichText.OnClickRichListener onClickRichListener;
    /**
     * Pending focus target as a layout position and cursor offset, -1 when nothing is pending; set
     * by setRequestFocus and by focusListener, and read when rows attach or detach.
     */
    private int requestFocusPosition = -1;
    private int requestFocusSelectPosition = -1;
    private boolean editable;
    /**
     * Mask view shown over the picture that is selected for deletion; null while no picture is
     * selected.
     */
    private View focusMaskView;
    /**
     * Last EditText that gained focus, or the first text row created; insertImage uses it as the
     * insert point and hideKeyBoard uses its window token.
     */
    private EditText currentFocusEdit;
    private RichText.OnRichTextChangeListener onRichTextChangeListener;
    private RecyclerView recyclerView;
    /**
     * Shared by every EditText in both row types; any focus change hides the deletion mask, so
     * moving to another field deselects a picture, and gaining focus records the row and cursor
     * for later restoration.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Tracker.onFocusChange(v, hasFocus);
            if (v instanceof EditText) {
                EditText editText = (EditText) v;
                if (focusMaskView != null) {
                    focusMaskView.setVisibility(View.GONE);
                }
                // The tag holds the row's layout position, written by setData in both holders, so
                // this relies on the row having been bound.
                int viewTag = (int) editText.getTag();
                if (hasFocus) {
                    requestFocusPosition = viewTag;
                    requestFocusSelectPosition = editText.getSelectionStart();
                    currentFocusEdit = editText;
                }
            }
        }
    };

    /**
     * The RecyclerView is kept to look up holders, scroll, move focus and reach the input method
     * service.
     */
    RichAdapter( RecyclerView recyclerView ) {
        this.recyclerView = recyclerView;
        list.add("");
    }

    /**
     * Example: for ["a", picture, ""], position 1 gives TYPE_IMAGE, position 2 gives TYPE_TEXT and
     * position 3 or -1 gives TYPE_UNKNOWN.
     */
    @Override
    public int getItemViewType( int position ) {
        if (position < 0 || position > list.size() - 1) {
            return TYPE_UNKNOWN;
        }
        Object obj = list.get(position);
        if (obj instanceof String) {
            return TYPE_TEXT;
        }
        if (obj instanceof ImageModel) {
            return TYPE_IMAGE;
        }
        return TYPE_TEXT;
    }

    /**
     * Only TYPE_IMAGE builds a picture row; every other type builds a text row.
     */
    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType ) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_IMAGE) {
            return new ImageViewHolder(inflater, parent);
        }
        return new TextViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder( @NonNull ItemViewHolder holder, int position ) {
        holder.setData(list.get(position));
    }

    @Override
    public void onAttachedToRecyclerView( @NonNull RecyclerView recyclerView ) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * When the row that is due for focus comes on screen, focus and cursor are applied here; this
     * is how a request made before the row was laid out takes effect.
     */
    @Override
    public void onViewAttachedToWindow( @NonNull ItemViewHolder holder ) {
        super.onViewAttachedToWindow(holder);
        if (requestFocusPosition == holder.getLayoutPosition()) {
            requestFocusViewHolder(holder, requestFocusSelectPosition);
        }
    }

    /**
     * Before the focused row leaves the screen, its last field's cursor is saved, so scrolling
     * back restores it where the user left it.
     */
    @Override
    public void onViewDetachedFromWindow( @NonNull ItemViewHolder holder ) {
        super.onViewDetachedFromWindow(holder);
        if (requestFocusPosition == holder.getLayoutPosition()) {
            EditText ets[] = getEditTextsByPosition(holder);
            if (ets.length > 0) {
                requestFocusSelectPosition = ets[ets.length - 1].getSelectionStart();
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public RichText.OnClickRichListener getOnClickRichListener() {
        return onClickRichListener;
    }

    public void setOnClickRichListener( RichText.OnClickRichListener onClickRichListener ) {
        this.onClickRichListener = onClickRichListener;
    }

    public List<Object> getData() {
        return list;
    }

    /**
     * Appends the given entries, after clearing when asked, and rebinds every row; pending focus
     * is left as it was.
     */
    void notifyDataChanged( List<Object> data, boolean clear ) {
        if (clear) {
            list.clear();
        }
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * A repeated value does nothing; otherwise every row is rebound with a payload, and since only
     * the two-argument bind is overridden, the default routes it to setData, which switches cursor
     * and click handling.
     */
    public void setEditable( boolean editable ) {
        if (this.editable == editable) {
            return;
        }
        this.editable = editable;
        notifyItemRangeChanged(0, list.size(), true);
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Walks up from the view to the RecyclerView's direct child, which is the row's item view; a
     * view whose parents never reach the RecyclerView gives null.
     */
    public View findContainingItemView( View view ) {
        ViewParent parent = view.getParent();
        while (parent != null && parent != recyclerView && parent instanceof View) {
            view = (View) parent;
            parent = view.getParent();
        }
        return parent == recyclerView ? view : null;
    }

    /**
     * Inserts a picture where the focused field is. Example: text row 2 holds "Hello\nWorld" with
     * cursor 5; it becomes "Hello", the picture goes to 3, and "World" goes to 4 without its
     * leading newline.
     */
    void insertImage( ImageModel model ) {
        EditText editText = getCurrentFocusEdit();
        View itemView = findContainingItemView(editText);
        // A focused field that is not inside a bound row falls back to adding at the end.
        if (itemView == null) {
            appendImage(model);
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(itemView);
        if (holder == null) {
            appendImage(model);
            return;
        }
        int position = holder.getLayoutPosition();
        boolean isEmptyText = false;
        if (holder instanceof TextViewHolder) {
            String text = editText.getText().toString();
            int selectionStart = editText.getSelectionStart();
            String textLeft = text.substring(0, selectionStart);

            // With the cursor at the start, or no text, the picture goes before the row and the
            // text stays unchanged after it.
            isEmptyText = text.length() == 0 || textLeft.length() == 0;
            if (isEmptyText) {
                addImageViewAtIndex(position, model);
            } else {
                ((TextViewHolder) holder).setData(textLeft);
                // The bound row is trimmed in place and the list entry is set too, so the model
                // matches the screen before the entries after it are inserted.
                getData().set(position, textLeft);
                String textRight = text.substring(selectionStart);
                //插图后的index
                int afterIndex = position + 1;
                addImageViewAtIndex(afterIndex, model);
                //插图后面的文本
                if (textRight.length() > 0) {
                    textRight = textRight.charAt(0) == '\n' ? textRight.substring(1, textRight.length()) : textRight;
                    addEditTextAtIndex(afterIndex + 1, textRight);
                }
            }
        } else if (holder instanceof ImageViewHolder) {
            // The leading field of a picture row puts the new picture before that picture, and the
            // trailing field puts it after.
            if (editText == ((ImageViewHolder) holder).getEditText1()) {
                addImageViewAtIndex(position, model);
            } else {
                addImageViewAtIndex(position + 1, model);
            }
        }
        // Keeps a text entry at the end, so there is always a row to type in after the last
        // picture inserted here.
        if (getItemCount() > 0) {
            if (getItemViewType(getItemCount() - 1) != TYPE_TEXT) {
                addEditTextAtIndex(getItemCount(), "");
            }
        }
        hideKeyBoard();
    }

    /**
     * Needs a non-empty list, as it reads the last entry. Example: [""] becomes [picture, ""] with
     * one insert at 0, while ["abc"] becomes ["abc", picture, ""] with two inserts from 1; either
     * way focus goes to the final empty text.
     */
    public void appendImage( ImageModel model ) {
        List<Object> list = getData();
        Object lastModel = list.get(list.size() - 1);
        if (lastModel instanceof String) {
            String text = (String) lastModel;
            if (StringUtils.isEmpty(text)) {
                list.add(list.size() - 1, model);
                setRequestFocusSelectEnd(list.size() - 1);
                notifyItemInserted(list.size() - 2);
            } else {
                list.add(list.size(), model);
                list.add("");
                setRequestFocusSelectEnd(list.size() - 1);
                notifyItemRangeInserted(list.size() - 2, 2);
            }
        } else {
            list.add(list.size(), model);
            list.add("");
            setRequestFocusSelectEnd(list.size() - 1);
            notifyItemRangeInserted(list.size() - 2, 2);
        }
        hideKeyBoard();
    }

    /**
     * Inserts a text entry without changing the focus target.
     */
    private void addEditTextAtIndex( int index, String text ) {
        getData().add(index, text);
        notifyItemInserted(index);
    }

    /**
     * Focus goes to the new picture at offset 0, which lands in its trailing field, and the list
     * scrolls so the row is bound and can take that focus.
     */
    private void addImageViewAtIndex( int index, ImageModel model ) {
        getData().add(index, model);
        setRequestFocus(index, 0);
        notifyItemInserted(index);
        recyclerView.scrollToPosition(index);
    }

    /**
     * Does nothing until some EditText has been recorded as focused.
     */
    void hideKeyBoard() {
        if (getCurrentFocusEdit() != null) {
            InputMethodManager imm = (InputMethodManager) recyclerView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocusEdit().getWindowToken(), 0);
        }
    }

    /**
     * 获得焦点到末尾
     */
    void setRequestFocusSelectEnd( int position ) {
        // Text entries put the cursor after their last character, for example 3 for "abc"; picture
        // rows use 0, the start of their trailing field.
        int type = getItemViewType(position);
        int selectPosition = 0;
        if (type == TYPE_TEXT) {
            String cacheText = (String) getData().get(position);
            selectPosition = cacheText.length();
        }
        setRequestFocus(position, selectPosition);
    }

    /**
     * 获得焦点
     */
    void setRequestFocus( int position, int selectPosition ) {
        //当item被卸载后（onViewDetachedToWindow）请求焦点时，不能去findViewHolder
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        // A bound row is focused now; the pending values are stored in every case so a row bound
        // later after a notify still gets focus when it attaches.
        if (holder != null) {
            requestFocusViewHolder(holder, selectPosition);
        }
        requestFocusPosition = position;
        requestFocusSelectPosition = selectPosition;
    }

    /**
     * Always targets the last field: the only one in a text row, or the trailing one in a picture
     * row. setSelection throws when the offset is past the text length, so such an offset is
     * caught and logged instead of crashing the key or focus handler.
     */
    private void requestFocusViewHolder( RecyclerView.ViewHolder holder, int selectPosition ) {
        EditText[] ets = getEditTextsByPosition((ItemViewHolder) holder);
        if (ets.length == 0) {
            return;
        }
        EditText toFocusEt = ets[ets.length - 1];
        if (toFocusEt != null) {
            //运行onFocusChange
            if (!toFocusEt.isFocused()) {
                // Skipped when the field already has focus, so the focus listener does not fire
                // again for the same field.
                recyclerView.requestChildFocus(holder.itemView, toFocusEt);
                toFocusEt.requestFocus();
            }
            try {
                toFocusEt.setSelection(selectPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives null when no row is bound at that position, for example one scrolled off screen.
     */
    EditText getEditTextByPosition( int position ) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        if (holder != null) {
            EditText[] ets = getEditTextsByPosition((ItemViewHolder) holder);
            if (ets.length > 0) {
                return ets[ets.length - 1];
            }
        }
        return null;
    }

    /**
     * Callers take the last element, so the picture row's trailing field must stay second.
     */
    private EditText[] getEditTextsByPosition( ItemViewHolder holder ) {
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            return new EditText[]{imageViewHolder.getEditText1(), imageViewHolder.getEditText2()};
        } else if (holder instanceof TextViewHolder) {
            EditText editText = ((TextViewHolder) holder).getEditText();
            return new EditText[]{editText};
        } else {
            return new EditText[]{};
        }
    }

    /**
     * 设置焦点遮罩View
     */
    private void setFocusMaskView( View view ) {
        // Hiding the old mask first means only one picture shows the mask at a time; passing null
        // just clears the selection.
        if (this.focusMaskView != null) {
            this.focusMaskView.setVisibility(View.GONE);
        }
        this.focusMaskView = view;
        if (this.focusMaskView != null) {
            this.focusMaskView.setVisibility(View.VISIBLE);
        }
    }

    private View getFocusMaskView() {
        return focusMaskView;
    }

    EditText getCurrentFocusEdit() {
        return currentFocusEdit;
    }

    /**
     * Assumes a LinearLayoutManager; with no visible row the position is -1, no holder matches it
     * and the result is null.
     */
    public EditText getFirstVisiableEditText() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        return getEditTextByPosition(position);
    }

    public RichText.OnRichTextChangeListener getOnRichTextChangeListener() {
        return onRichTextChangeListener;
    }

    public void setOnRichTextChangeListener( RichText.OnRichTextChangeListener onRichTextChangeListener ) {
        this.onRichTextChangeListener = onRichTextChangeListener;
    }

    /**
     * Common base so binding can call setData without knowing the row type.
     */
    abstract static class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemViewHolder( View itemView ) {
            super(itemView);
        }

        public abstract void setData( Object model );
    }

    /**
     * Row for one text entry, holding the text in a single EditText.
     */
    private class TextViewHolder extends ItemViewHolder {
        private final EditText editText;
        /**
         * Last text bound to this row; setData compares against it to skip setText, which would
         * reset the cursor and fire the watcher again.
         */
        private String itemData;
        /**
         * Reports taps as item clicks; it is installed only while the adapter is not editable.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                Tracker.onClick(v);
                if (onClickRichListener != null) {
                    onClickRichListener.onClickItem(itemView, getLayoutPosition(), itemData);
                }
            }
        };
        /**
         * Mirrors every edit into the list entry at this row's current position, then notifies the
         * change listener.
         */
        private TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count ) {

            }

            @Override
            public void afterTextChanged( Editable s ) {
                int position = getLayoutPosition();
                // A row that is not laid out has position -1, and an out-of-range position is
                // skipped instead of writing into the wrong entry.
                if (position < 0 || position >= getData().size()) return;
                getData().set(getLayoutPosition(), s.toString());
                if (onRichTextChangeListener != null) {
                    onRichTextChangeListener.onChange();
                }
            }
        };
        /**
         * Handles delete only with the cursor at the start of the text; it always returns false,
         * so the EditText still gets the key.
         */
        View.OnKeyListener keyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        if (editText.getSelectionStart() == 0) {
                            int position = getLayoutPosition();
                            if (position < 0 || position > getData().size() - 1) return false;
                            Object cacheObj = getData().get(position);
                            if (!(cacheObj instanceof String)) return false;
                            String cacheText = (String) cacheObj;
                            //如果删除到换行符前，去掉换行符
                            if (cacheText.startsWith("\n") && position > 0) {
                                cacheText = cacheText.substring(1, cacheText.length());
                                getData().set(position, cacheText);
                                setData(cacheText);
                            }

                            int preIndex = position - 1;
                            int nextIndex = position + 1;
                            int preType = RichAdapter.this.getItemViewType(preIndex);
                            int nextType = RichAdapter.this.getItemViewType(nextIndex);
                            // After a picture the cursor moves into that picture's trailing field;
                            // an empty text row between two pictures is also removed, so [picture,
                            // "", picture] becomes [picture, picture].
                            if (preType == TYPE_IMAGE) {
                                //需要将光标转到图片后面
                                setRequestFocusSelectEnd(preIndex);
                                if (editText.length() == 0 && nextType == TYPE_IMAGE) {
                                    getData().remove(position);
                                    notifyItemRemoved(position);
                                }
                            } else if (preType == TYPE_TEXT || preType == TYPE_UNKNOWN) {
                                // With a previous text, or none at position 0, an empty item is
                                // removed only while another item remains, and focus moves to the
                                // item that shifts into its place, or to the previous item when it
                                // was the last; a non-empty item just moves the cursor to the end
                                // of the previous item.
                                if (getData().size() > 1) {
                                    // Example: ["ab", ""] with delete in row 1 removes it;
                                    // position 1 is no longer valid, so focus goes to row 0 at
                                    // offset 2.
                                    if ("".equals(getData().get(position))) {
                                        getData().remove(position);
                                        setRequestFocusSelectEnd(position < getData().size() ? position : preIndex);
                                        notifyItemRemoved(position);
                                    } else {
                                        setRequestFocusSelectEnd(preIndex);
                                    }
                                }
                            }
                        }
                    }
                }
                return false;
            }
        };

        public EditText getEditText() {
            return editText;
        }

        /**
         * The first text row created becomes the current field, so inserting a picture or hiding
         * the keyboard has a target before any focus event.
         */
        public TextViewHolder( LayoutInflater inflater, ViewGroup parent ) {
            super(inflater.inflate(R.layout.item_rich_text, parent, false));
            editText = itemView.findViewById(R.id.item_rich_text_editText);
            editText.setOnFocusChangeListener(focusListener);
            editText.setOnKeyListener(keyListener);
            editText.addTextChangedListener(textWatcher);
            if (currentFocusEdit == null) {
                currentFocusEdit = editText;
            }
            Drawable myEditTextCursor = ContextCompat.getDrawable(editText.getContext(), R.drawable.rich_edit_cursor);
            EditTextUtils.setTextHeightCursorDrawable(editText, myEditTextCursor);
        }

        /**
         * Re-run on each bind and on editable changes, so the listeners always match the adapter's
         * current mode.
         */
        @Override
        public void setData( Object model ) {
            String text = (String) model;
            if (RichAdapter.this.editable) {
                editText.setCursorVisible(true);
                editText.setOnTouchListener(null);
                itemView.setOnClickListener(null);
            } else {
                //不可编辑时，点击EditText执行onClickItem，不灵敏的话，请查阅GestureDetector
                editText.setCursorVisible(false);
                editText.setOnTouchListener(new OnClickEditTextListener(editText.getContext(), onClickListener));
                itemView.setOnClickListener(onClickListener);
            }
            // Text is rewritten only when it differs from the last bound value, which keeps the
            // cursor in place on rebinds with the same content.
            if (text == null || !text.equals(itemData)) {
                editText.setText(text);
            }
            // Records the row position that focusListener reads back as the focus target.
            editText.setTag(getLayoutPosition());
            itemData = text;
        }

        /**
         * Turns single taps on a read-only EditText into the row's click callback through a
         * GestureDetector, passing the detector's result back as the touch result.
         */
        private class OnClickEditTextListener implements View.OnTouchListener {
            private View.OnClickListener listener;
            private final GestureDetector gestureDetector;
            private View view;
            //判断点击事件的手势
            private GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
                // The tapped view comes from onTouch, since the detector callback only gets the
                // MotionEvent.
                @Override
                public boolean onSingleTapUp( MotionEvent e ) {
                    if (listener != null) {
                        listener.onClick(view);
                    }
                    return false;
                }
            };

            public OnClickEditTextListener( Context context, View.OnClickListener listener ) {
                this.listener = listener;
                gestureDetector = new GestureDetector(context, simpleOnGestureListener);
            }

            @Override
            public boolean onTouch( View v, MotionEvent event ) {
                view = v;
                return gestureDetector.onTouchEvent(event);
            }

            public void setOnClickListener( View.OnClickListener listener ) {
                this.listener = listener;
            }
        }
    }


    /**
     * Row for one picture, with editText1 before the image and editText2 after it; their filters
     * move typed text into neighbouring list entries and return "", so both fields stay empty.
     */
    private class ImageViewHolder extends ItemViewHolder {
        private final ProgressView progressView;
        private final ImageView imageView;
        private final EditText editText1;
        private final EditText editText2;
        private final View maskView;
        private ImageModel imageModel;
        private Drawable defaultDrawable;
        /**
         * A picture tap while any deletion mask is shown only clears the mask; otherwise it opens
         * the picture, and taps elsewhere on the row report an item click.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                Tracker.onClick(v);
                if (v == imageView) {
                    if (getFocusMaskView() != null) {
                        setFocusMaskView(null);
                    } else {
                        if (onClickRichListener != null) {
                            onClickRichListener.onClickImage(imageView, imageModel);
                        }
                    }
                } else if (v == itemView) {
                    if (onClickRichListener != null) {
                        onClickRichListener.onClickItem(itemView, getLayoutPosition(), imageModel);
                    }
                }
            }
        };
        /**
         * On delete while the trailing field's cursor is at 0, focus moves to the end of the
         * previous entry, and the list scrolls there when that row is not bound so it can take
         * focus on attach.
         */
        private View.OnKeyListener preKeyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (editText2.getSelectionStart() == 0 && KeyEvent.KEYCODE_DEL == keyCode) {
                        int preIndex = getLayoutPosition() - 1;
                        setRequestFocusSelectEnd(preIndex);
                        if (recyclerView.findViewHolderForLayoutPosition(preIndex) == null) {
                            recyclerView.scrollToPosition(preIndex);
                        }
                    }
                }
                return false;
            }
        };
        /**
         * Delete needs two presses: the first shows this row's mask to select the picture, the
         * second removes it.
         */
        private View.OnKeyListener nextKeyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (editText2.getSelectionStart() == 0 && KeyEvent.KEYCODE_DEL == keyCode) {
                        //再次删除后删除图片
                        if (maskView.getVisibility() == View.VISIBLE) {
                            // Clears the mask before the picture row is removed, so no mask
                            // reference is left on a deleted row.
                            setFocusMaskView(null);
                            int position = getLayoutPosition();
                            if (position < 0) {
                                return false;
                            }
                            int preIndex = position - 1;
                            int nextIndex = position + 1;
                            int preType = RichAdapter.this.getItemViewType(preIndex);
                            int nextType = RichAdapter.this.getItemViewType(nextIndex);
                            // Example: ["ab", picture, "cd"] with the picture at 1 becomes
                            // ["ab\ncd"], with the cursor at 2 in row 0; an empty text after the
                            // picture adds no newline.
                            if (preType == TYPE_TEXT && nextType == TYPE_TEXT) {
                                String preText = (String) getData().get(preIndex);
                                String nextText = (String) getData().get(nextIndex);
                                String mergedText = preText;
                                if (!StringUtils.isEmpty(nextText)) {
                                    mergedText += ("\n" + nextText);
                                }
                                getData().set(preIndex, mergedText);
                                setRequestFocus(preIndex, preText.length());
                                notifyItemChanged(preIndex);
                                // Both removals use the same index because the list moves down
                                // after the first one, taking out the picture and then the text
                                // after it.
                                getData().remove(position);
                                getData().remove(position);
                                notifyItemRangeRemoved(position, 2);
                            } else {
                                getData().remove(position);
                                setRequestFocusSelectEnd(preIndex);
                                notifyItemRemoved(position);
                            }
                        } else {
                            setFocusMaskView(maskView);
                        }
                    }
                }
                return false;
            }
        };
        /**
         * Text typed before a picture is appended to the previous text entry, or becomes a new
         * entry before the picture when there is none. Example: ["ab", picture] with "c" typed
         * gives ["abc", picture], cursor at 3.
         */
        private InputFilter addPreInputFilter = new InputFilter() {
            @Override
            public CharSequence filter( CharSequence source, int start, int end, Spanned dest, int dstart, int dend ) {
                // Empty input, such as the setText("") in setData, returns early and so adds no
                // entry.
                if (source == null || source.length() == 0) return "";
                String text = String.valueOf(source);

                int position = getLayoutPosition();
                if (position < 0) {
                    return "";
                }
                int preIndex = position - 1;

                if (preIndex >= 0) {
                    int preType = RichAdapter.this.getItemViewType(preIndex);
                    if (preType == TYPE_TEXT) {
                        String preText = (String) getData().get(preIndex);
                        preText += text;
                        getData().set(preIndex, preText);
                        setRequestFocusSelectEnd(preIndex);
                        notifyItemChanged(preIndex);
                        recyclerView.scrollToPosition(preIndex);
                    } else {
                        getData().add(position, text);
                        setRequestFocusSelectEnd(position);
                        notifyItemInserted(position);
                        recyclerView.scrollToPosition(position);
                    }
                } else {
                    getData().add(0, text);
                    setRequestFocusSelectEnd(0);
                    notifyItemInserted(0);
                    recyclerView.scrollToPosition(0);
                }
                return "";
            }
        };
        /**
         * Text typed after a picture is put in front of the next text entry, or becomes a new
         * entry there. Example: [picture, "xy"] with "a" typed gives [picture, "axy"], cursor at
         * 1.
         */
        private InputFilter addNextInputFilter = new InputFilter() {
            @Override
            public CharSequence filter( CharSequence source, int start, int end, Spanned dest, int dstart, int dend ) {
                if (source == null || source.length() == 0) return "";
                String text = String.valueOf(source);
                // A leading newline is dropped, so Enter alone adds "" and only moves the cursor
                // to the start of the next text.
                if (text.charAt(0) == '\n') {
                    text = text.substring(1, text.length());
                }
                int position = getLayoutPosition();
                int nextIndex = position + 1;
                if (nextIndex < getData().size()) {
                    int nextType = RichAdapter.this.getItemViewType(nextIndex);
                    if (nextType == TYPE_TEXT) {
                        String nextText = (String) getData().get(nextIndex);
                        nextText = text + nextText;
                        getData().set(nextIndex, nextText);
                        setRequestFocus(nextIndex, text.length());
                        notifyItemChanged(nextIndex);
                        recyclerView.scrollToPosition(nextIndex);
                    } else {
                        getData().add(nextIndex, text);
                        setRequestFocus(nextIndex, text.length());
                        notifyItemInserted(nextIndex);
                        recyclerView.scrollToPosition(nextIndex);
                    }
                } else {
                    getData().add(text);
                    int index = getData().size() - 1;
                    setRequestFocus(index, text.length());
                    notifyItemInserted(index);
                    recyclerView.scrollToPosition(index);
                }
                return "";
            }
        };

        /**
         * Both fields start hidden and are shown by setData only in editable mode; the grey
         * drawable is the placeholder shown while the picture loads.
         */
        public ImageViewHolder( LayoutInflater inflater, ViewGroup parent ) {
            super(inflater.inflate(R.layout.item_rich_image, parent, false));
            progressView = itemView.findViewById(R.id.item_rich_image_progress_progressView);
            imageView = itemView.findViewById(R.id.item_rich_image_imageView);
            editText1 = itemView.findViewById(R.id.item_rich_image_text1_editText);
            editText2 = itemView.findViewById(R.id.item_rich_image_text2_editText);
            maskView = itemView.findViewById(R.id.item_rich_image_mask_view);
            maskView.setVisibility(View.GONE);
            editText1.setOnFocusChangeListener(focusListener);
            editText2.setOnFocusChangeListener(focusListener);
            imageView.setOnClickListener(onClickListener);
            itemView.setOnClickListener(onClickListener);
            editText1.setVisibility(View.INVISIBLE);
            editText2.setVisibility(View.INVISIBLE);
            defaultDrawable = new ColorDrawable(ContextCompat.getColor(parent.getContext(), R.color.diary_default_image));
            Drawable myEditTextCursor = ContextCompat.getDrawable(editText2.getContext(), R.drawable.rich_edit_cursor);
            EditTextUtils.setViewHeightCursorDrawable(editText1, myEditTextCursor);
            EditTextUtils.setViewHeightCursorDrawable(editText2, myEditTextCursor);
        }

        public EditText getEditText1() {
            return editText1;
        }

        public EditText getEditText2() {
            return editText2;
        }

        /**
         * Fields are cleared and filters and key listeners set again on each bind, since a
         * recycled holder may now show a different picture.
         */
        @Override
        public void setData( Object obj ) {
            imageModel = (ImageModel) obj;
            editText1.setText("");
            editText2.setText("");
            editText1.setFilters(new InputFilter[]{addPreInputFilter});
            editText2.setFilters(new InputFilter[]{addNextInputFilter});
            editText1.setOnKeyListener(preKeyListener);
            editText2.setOnKeyListener(nextKeyListener);
            editText1.setTag(getLayoutPosition());
            editText2.setTag(getLayoutPosition());
            progressView.setVisibility(View.GONE);
            if (RichAdapter.this.editable) {
                editText1.setVisibility(View.VISIBLE);
                editText2.setVisibility(View.VISIBLE);
            } else {
                editText1.setVisibility(View.INVISIBLE);
                editText2.setVisibility(View.INVISIBLE);
            }
            // Scaling needs the view's measured width, so an unmeasured view defers loading until
            // after its next layout pass.
            if (imageView.getWidth() > 0) {
                setImage(imageModel);
            } else {
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        setImage(imageModel);
                    }
                });
            }
        }

        /**
         * Sets the row height from the model's size and the view width, then loads a resized
         * picture into the view.
         */
        private void setImage( ImageModel model ) {
            String url = model.getUrl();
            // The URL stored on the view is the one it already shows, so rebinding the same
            // picture, for example on an editable change, does not reload it.
            Object currentUrl = imageView.getTag(R.id.id_uri);
            if (url != null && url.equals(currentUrl)) {
                return;
            }
            int width;
            int height;
            // A rotated picture has its width and height swapped before scaling.
            if (model.isNeedRotate()) {
                width = model.getHeight();
                height = model.getWidth();
            } else {
                width = model.getWidth();
                height = model.getHeight();
            }

            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            int listWidth = (imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight());
            // Keeps the aspect ratio at the view's inner width. Example: 3000 by 4000 at an inner
            // width of 1000 gives a height of 1333.
            height = (int) (1f * height * listWidth / width);
            params.height = height;
            imageView.setLayoutParams(params);
            imageView.setImageDrawable(defaultDrawable);
            imageView.setTag(R.id.id_uri, url);
            LogUtil.d("url1:{}", url);
            String imageUrl = ImageTools.getImageUrl(url, listWidth, height);
            LogUtil.d("url2:{}", imageUrl);
            final int finalHeight = height;
            // Shows the progress view while the picture loads and hides it on success or failure.
            GlideApp.with(imageView.getContext())
                    .asBitmap()
                    .load(new GlideUriBuilder(imageUrl).build())
                    .addListener(new SimpleLoadingListener<Bitmap>() {
                        @Override
                        public void onLoadingStarted() {
                            super.onLoadingStarted();
                            progressView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingComplete( Bitmap bitmapDrawable ) {
                            super.onLoadingComplete(bitmapDrawable);
                            progressView.setVisibility(View.GONE);
                            // A zero height means the model gave no size, so the height is taken
                            // from the loaded bitmap with the same width scaling.
                            if (finalHeight == 0) {
                                int bmHeight = bitmapDrawable.getHeight();
                                int bmWidth = bitmapDrawable.getWidth();
                                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                params.height = (int) (1f * bmHeight * (imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight()) / bmWidth);
                                imageView.setLayoutParams(params);
                            }
                        }

                        @Override
                        public void onLoadingFailed( Exception exception ) {
                            super.onLoadingFailed(exception);
                            progressView.setVisibility(View.GONE);
                        }
                    })
                    .defaultOptions(imageUrl)
                    .into(imageView);
        }
    }
}
