/*
 * Shows four pages of classic faces in a pager, and their buttons write face codes into the chat
 * input owned by ChatActivity. initFaceBoard inflates the pages and loads the name and index
 * arrays. initFaceButton then binds each page's buttons to a face name and icon. Pages up to the
 * current one are bound at once, and later pages are bound after a 100 ms delay in onViewCreated.
 * A tap goes to faceClickListener, which either inserts the tapped name with an EmojiconSpan or,
 * for the delete key, removes the code or character before the cursor. Page changes recolor the
 * indicator dots and store the page in user preferences, and the page is also kept in saved
 * instance state.
 */
package com.ixvirio.app.classes.chat.input.faces;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.ChatActivity;
import com.ixvirio.app.classes.common.ForumFaceInterface;
import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.common.view.ClassicFaceFactory;
import com.ixvirio.app.common.view.widget.EmojiconSpan;
import com.ixvirio.app.utils.extras.UiUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Vector;

/**
 * 经典表情
 */

public class ClassicFaceFragment extends BaseFragment implements ForumFaceInterface {

    /*表情相对文字大小的增量*/
    private int     emojiSizeInterpolation = 6;
    /*经典表情值*/
    public static final String FACE_NAME   = "small";
    /*经典表情名字数组*/
    private String[] faceNameArray;
    /*经典表情*/
    private int[]    faceIndexarray;

    /**
     * The four page views, inflated once in initFaceBoard and handed to the adapter; entry k is
     * page k and must exist before initFaceButton(k) runs.
     */
    public List<View> faceBoardViews = null;
    public FaceBoardPagerAdapter faceBoardAdapter = null;
    public ViewPager    faceBoardPager    = null;

    /**
     * Height of the first page measured without constraints in initFaceBoard, so it reflects the
     * page's natural size.
     */
    public int    faceBoardHeight = 0;
    private LinearLayout pageIndeLayout;

    /**
     * Page shown in the pager; restored from saved state, written to preferences on each page
     * change, and it decides how many pages are bound eagerly.
     */
    private int curPage = 0;

    /**
     * Shared by every face item and button; the tapped view's tag holds the face name that is
     * inserted or, for the delete key, acted on.
     */
    private View.OnClickListener faceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Editable editable = getEditText().getEditableText();
            if (editable == null) {
                return;
            }
            // The cursor position is taken as the selection end, and the delete branch only looks
            // at the text before it.
            int selectionStart = getEditText().getSelectionEnd();
            String faceTarget = editable.subSequence(0, selectionStart).toString();
            // The last entry of faceNameArray acts as the delete key rather than a face.
            if (view.getTag().equals(faceNameArray[faceNameArray.length - 1])) {
                if (StringUtils.isEmpty(faceTarget)) {
                    return;
                }
                // A trailing bracketed code is removed whole, e.g. "hi[smile]" gives pos 2 and end
                // 8, so delete(2, 9) leaves "hi".
                if (faceTarget.charAt(faceTarget.length() - 1) == ']') {
                    int pos = faceTarget.lastIndexOf("[");
                    int end = faceTarget.lastIndexOf("]");
                    if (pos != -1 && end != -1 && end > pos) {
                        editable.delete(pos, end + 1);
                    } else {
                        // A ']' with no '[' before it is removed as a single character.
                        editable.delete(faceTarget.length() - 1, faceTarget.length());
                    }
                } else if (faceTarget.charAt(faceTarget.length() - 1) == '}') {
                    int pos = faceTarget.lastIndexOf("{");
                    int end = faceTarget.lastIndexOf("}");
                    if (pos != -1 && end != -1 && end > pos) {
                        editable.delete(pos, end + 1);
                    } else {
                        editable.delete(faceTarget.length() - 1, faceTarget.length());
                    }
                } else {
                    // Any other trailing character is removed on its own.
                    editable.delete(faceTarget.length() - 1, faceTarget.length());
                }
                return;
            }
            // Only names that ClassicFaceFactory knows are inserted; unknown tags still fall
            // through to show the cursor.
            if (ClassicFaceFactory.getInstance()
                    .getEmoji((String) view.getTag()) != null) {

                // The span is the text size plus 6 px in both dimensions, e.g. 40 px square for 34
                // px text.
                EmojiconSpan emojiconSpan = new EmojiconSpan(getActivity(),
                        ClassicFaceFactory.getInstance()
                                .getEmoji((String) view.getTag()),
                        (int) getEditText().getTextSize() + emojiSizeInterpolation,
                        (int) getEditText().getTextSize() + emojiSizeInterpolation);
                // A cursor inside the text inserts there; a cursor at the end goes to the append
                // branch, where the length limit is checked.
                if (selectionStart >= 0 && selectionStart < getEditText().getEditableText().length()) {
                    editable.insert(selectionStart, (String) view.getTag());
                    // SPAN_EXCLUSIVE_EXCLUSIVE, so characters typed next to the face are not
                    // absorbed into its span.
                    editable.setSpan(emojiconSpan, selectionStart,
                            selectionStart + ((String) view.getTag()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    getEditText().requestFocus();
                } else {
                    int maxInputLimit = getMaxInputLimit();
                    // A limit of 0 means unlimited; otherwise the name is appended only if the new
                    // length stays within it, e.g. 18 characters plus a 4-character name fails a
                    // limit of 20.
                    if (maxInputLimit == 0
                            || selectionStart + ((String) view.getTag()).length() <= maxInputLimit) {
                        editable.append((String) view.getTag());
                        // Here selectionStart equals the old length, so the span covers exactly
                        // the appended name.
                        editable.setSpan(emojiconSpan, selectionStart,
                                selectionStart + ((String) view.getTag()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        getEditText().requestFocus();
                    }
                }
            }
            getEditText().setCursorVisible(true);
        }
    };


    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {

            // The indicator children match pages by position: the selected page gets the dim
            // drawable and every other page gets the light one.
            for (int i = 0; i < pageIndeLayout.getChildCount(); i++) {
                ImageView pageIndeImagView = (ImageView) pageIndeLayout.getChildAt(i);
                if (i == position) {
                    pageIndeImagView.setImageResource(R.drawable.chat_input_face_index_dim);
                } else {
                    pageIndeImagView.setImageResource(R.drawable.chat_input_face_index_light);
                }
            }
            curPage = position;
            // The value joins the face set name and page, e.g. page 2 stores small_2.
            SPTools.getUserSP()
                    .put("last_selected_face_page_key", FACE_NAME + "_" + curPage);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    @Nullable
    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.input_panel_faces_classic, viewGroup, false);
        initFaceBoard(view, inflater);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // createView ran while curPage was still 0, so pages up to the restored page are bound
        // here before the pager shows it.
        if (savedInstanceState != null) {
            curPage = savedInstanceState.getInt("curPage", 0);
            if (getActivity() != null && isAdded()) {
                for (int i = 0; i <= curPage && i < 4; i++) {
                    initFaceButton(i);
                }
            }
        }

        // Pages after the current one are bound later, keeping the first frame light; the loop
        // stops once the fragment is detached or has no activity.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Page 3 is the last of the four, so it and every earlier page are already bound.
                if (curPage >= 3) {
                    return;
                }
                if (isDetached()) {
                    return;
                }
                for (int i = curPage + 1; i < 4; i++) {
                    if (isDetached()) {
                        break;
                    }
                    if (getActivity() == null) {
                        break;
                    }
                    initFaceButton(i);
                }
            }
        }, 100);

        // Set without animation, so a restored fragment opens directly on the saved page.
        faceBoardPager.setCurrentItem(curPage, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("curPage", curPage);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initFaceBoard(View rootView, LayoutInflater inflater) {

        faceBoardPager = (ViewPager) rootView.findViewById(R.id.viewpager_expressionkeyboard);
        faceBoardPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

        pageIndeLayout = (LinearLayout) rootView.findViewById(R.id.pageIndex);

        View noSplitLineView = inflater.inflate(R.layout.chat_input_faces_classic_page, null);
        // Measured with UNSPECIFIED in both directions, so the height is the page's own content
        // height.
        noSplitLineView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        faceBoardHeight = noSplitLineView.getMeasuredHeight();

        faceBoardViews = new Vector<>();
        faceBoardViews.add(noSplitLineView);
        faceBoardViews.add(inflater.inflate(R.layout.chat_input_faces_classic_page, null));
        faceBoardViews.add(inflater.inflate(R.layout.chat_input_faces_classic_page, null));
        faceBoardViews.add(inflater.inflate(R.layout.chat_input_faces_classic_page, null));

        Resources res = getResources();
        // Both arrays must be loaded before the binding loop below, since initFaceButton reads
        // them.
        faceNameArray = res.getStringArray(R.array.facenametoindexarray);
        faceIndexarray = res.getIntArray(R.array.facekeyboardarray);

        for (int i = 0; i <= curPage && i < 4; i++) {
            initFaceButton(i);
        }

        faceBoardPager.setOnPageChangeListener(onPageChangeListener);
        faceBoardAdapter = new FaceBoardPagerAdapter(faceBoardViews);
        faceBoardPager.setAdapter(faceBoardAdapter);
    }

    /**
     * Each page has rows of items, and each item holds a Button as its first child; the item and
     * the button share the same tag and click listener.
     */
    public void initFaceButton(int boardIndex) {

        LinearLayout linearLayoutMain = (LinearLayout) faceBoardViews.get(boardIndex)
                .findViewById(R.id.linearLayoutMain);
        for (int i = 0; i < linearLayoutMain.getChildCount(); i++) {

            LinearLayout linearLayout = (LinearLayout) linearLayoutMain.getChildAt(i);
            for (int j = 0; j < linearLayout.getChildCount(); j++) {

                RelativeLayout item = (RelativeLayout) linearLayout.getChildAt(j);
                Button faceButton = (Button) item.getChildAt(0);

                // Slot = row * 7 + column + 1 + page * 21, e.g. page 1, row 2, column 3 gives 2 *
                // 7 + 3 + 1 + 21 = 39; slot 0 is never read.
                item.setTag(faceNameArray[faceIndexarray[i * 7 + j + 1 + boardIndex * 21]]);

                item.setOnClickListener(faceClickListener);
                faceButton.setTag(faceNameArray[faceIndexarray[i * 7 + j + 1 + boardIndex * 21]]);
                faceButton.setOnTouchListener(UiUtils.addPressedEffect);
                faceButton.setOnClickListener(faceClickListener);
                String faceIconUrl = "";
                if (boardIndex < 3) {
                    // The first three pages name icons by the zero-padded face index, e.g. index 7
                    // gives face007.
                    faceIconUrl = "face" + new DecimalFormat("000").format(faceIndexarray[i * 7 + j + 1 + boardIndex * 21]);
                } else {
                    /*由大括号标记*/
                    if (faceNameArray[faceIndexarray[i * 7 + j + 1 + boardIndex * 21]].startsWith("{")) {
                        // On the fourth page, a name wrapped in braces gives an icon named after
                        // its inner text, e.g. {abc} gives emoji_abc; other names get no icon.
                        faceIconUrl = "emoji_" + faceNameArray[faceIndexarray[i * 7 + j + 1 + boardIndex * 21]].substring(1,
                                faceNameArray[faceIndexarray[i * 7 + j + 1 + boardIndex * 21]].length() - 1);
                    } else
                        faceIconUrl = "";
                }
                // This exact name is blanked, so its button keeps the layout's background.
                if ("face074".equals(faceIconUrl)) {
                    faceIconUrl = "";
                }
                LogUtil.d("faceIconUrl = {}", faceIconUrl);
                if (!StringUtils.isEmpty(faceIconUrl)) {
                    // The drawable is looked up by name within the application's package.
                    faceButton.setBackgroundResource(getResources().getIdentifier(faceIconUrl, "drawable", AppTools.getApplicationId()));
                }
            }
        }
    }

    /**
     * Serves the pre-built page views instead of creating pages on demand, so bound buttons
     * survive being scrolled off screen.
     */
    public class FaceBoardPagerAdapter extends PagerAdapter {

        private List<View> mFaceBoardViews = null;

        public FaceBoardPagerAdapter(List<View> faceBoardViews) {
            mFaceBoardViews = faceBoardViews;
        }

        @Override
        public int getCount() {
            return mFaceBoardViews.size();
        }

        /**
         * The page view is returned as its own key, which matches the identity check in
         * isViewFromObject.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mFaceBoardViews.get(position), 0);
            return mFaceBoardViews.get(position);
        }


        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mFaceBoardViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Requires the fragment to be attached to a ChatActivity; the input field comes from that
     * activity's input fragment.
     */
    @Override
    public EditText getEditText() {
        return ((ChatActivity) getActivity()).getInputFragment().getEditText();
    }

    /**
     * Returns 0, which the click listener treats as no length limit.
     */
    protected int getMaxInputLimit() {
        return 0;
    }
}
