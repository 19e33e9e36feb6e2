/*
 * Renders a text chat message into its view and turns web addresses in its text into colored,
 * clickable links. getLinkSpec scans the displayed text with gatherLinks, which records each
 * accepted Patterns.WEB_URL match with its character range and a URL normalized by makeUrl.
 * setColorSpec then colors those ranges. A click on the text walks the recorded links and routes
 * each one to a forum event screen, a forum topic screen or the web view station, depending on
 * configured URL prefixes.
 */
package com.ixvirio.app.classes.chat.messagelist.message.factory;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.dorrotro.common.router.Router;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.Ixvirio;
import com.ixvirio.app.classes.chat.messagelist.message.model.TextMessage;
import com.ixvirio.app.classes.chat.messagelist.view.TextMessageView;
import com.ixvirio.app.data.repository.AppSettingsRepository;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextMessageFactory {

    /**
     * The content text must be set before the text view is scanned, because getLinkSpec reads the
     * view's current text.
     */
    public static void render(TextMessage msg, TextMessageView view, View.OnLongClickListener clickListener) {
        view.setAvatar();
        view.setContentText(msg.getContent());
        view.setStatus(msg.getStatus());
        // Computed once at render time and captured by the click listener, so later changes to the
        // view's text do not update the link list.
        final ArrayList<LinkSpec> linkSpecs;
        // Without a content text view there is nothing to scan, color or make clickable, so only
        // avatar, text and status are set.
        if (view.getContentTextView() != null) {
            linkSpecs = getLinkSpec(view.getContentTextView());
            setColorSpec(view.getContentTextView(), linkSpecs);
            view.getContentTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    AppSettingsRepository appSettingsRepository = Ixvirio.getInstance().getComponent().appSettingsRepository();
                    // Both prefixes default to an empty string. An empty prefix is skipped by the
                    // isEmpty checks below, so the link then opens in the web view.
                    String eventUrl = appSettingsRepository.getString("forum_share_event_url", "");
                    // Schemes are removed from both the configured prefixes and each link, so
                    // matching ignores http versus https. replace removes every occurrence, not
                    // only a leading one.
                    eventUrl = eventUrl.replace("http://", "");
                    eventUrl = eventUrl.replace("https://", "");
                    String topicUrl = appSettingsRepository.getString("forum_share_topic_url", "");
                    topicUrl = topicUrl.replace("http://", "");
                    topicUrl = topicUrl.replace("https://", "");

                    // Each recorded link in the text is handled in turn on a single click, so text
                    // with two links triggers two navigations. An empty list does nothing.
                    for (int i = 0; i < linkSpecs.size(); i++) {
                        String url = linkSpecs.get(i).url;
                        if (!StringUtils.isEmpty(url)) {
                            url = url.replace("https://", "");
                            url = url.replace("http://", "");
                            if (!StringUtils.isEmpty(eventUrl) && url.startsWith(eventUrl)) {
                                doEventUrl(context, linkSpecs.get(i).url, url.substring(eventUrl.length(), url.length()));
                            } else if (!StringUtils.isEmpty(topicUrl) && url.startsWith(topicUrl)) {
                                doTopicUrl(context, linkSpecs.get(i).url, url.substring(topicUrl.length(), url.length()));
                            } else {
                                openBrower(linkSpecs.get(i).url, view.getContext());
                            }
                        }
                    }
                }
            });

            // Stores the message on the text view under chat_message_key, next to the long-click
            // listener supplied by the caller.
            view.getContentTextView().setTag(R.id.chat_message_key, msg);
            view.getContentTextView().setOnLongClickListener(clickListener);
        }
    }

    /**
     * Opens the forum event screen for the first digit run in the remainder after the prefix. With
     * no digits, or on any exception, it opens the full link in the web view instead.
     */
    private static void doEventUrl(Context context, String url, String substring) {
        try {
            String idStr = getNumberString(substring);
            if (idStr != null) {
                // A digit run longer than int range makes Integer.valueOf throw
                // NumberFormatException. The catch below then falls back to the web view.
                int id = Integer.valueOf(idStr);
                Router
                        .Forum.createForumEventDetailStation()
                        .setEventId(id).start(context);
            } else {
                openBrower(url, context);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            openBrower(url, context);
        }
    }

    /**
     * Same flow as doEventUrl, but the parsed id opens the forum topic screen.
     */
    private static void doTopicUrl(Context context, String url, String substring) {
        try {
            String idStr = getNumberString(substring);
            if (idStr != null) {
                int id = Integer.valueOf(idStr);
                Router
                        .Forum
                        .createTopicStation()
                        .setTopicId(id)
                        .start(context);
            } else
                openBrower(url, context);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            openBrower(url, context);
        }
    }

    /**
     * Returns only the first run of digits, for example "7" from "x/7/9", or null if the string
     * has none.
     */
    private static String getNumberString(String url) {
        String regEx = "\\d+";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find())
            return url.substring(matcher.start(), matcher.end());
        else
            return null;
    }

    protected static void openBrower(String url, Context context) {
        Router
                .Common.createWebViewStation()
                .setUrl(url)
                .start(context);
    }

    /**
     * Rewraps the view's current text and colors each recorded range. The ranges come from
     * getLinkSpec on this same text, so they stay in bounds only if the text is not changed
     * between the two calls.
     */
    private static void setColorSpec(TextView view, ArrayList<LinkSpec> linkSpecs) {
        if (view != null) {
            CharSequence text = view.getText();
            SpannableString spannableString = new SpannableString(text);
            for (int i = 0; i < linkSpecs.size(); i++) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#536B88")), linkSpecs.get(i).start, linkSpecs.get(i).end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            view.setText(spannableString);
        }
    }

    private static ArrayList<LinkSpec> getLinkSpec(TextView textView) {
        ArrayList<LinkSpec> links = new ArrayList<>();
        if (textView != null) {
            CharSequence text = textView.getText();
            if (text == null) {
                text = "";
            }
            SpannableString spannableString = new SpannableString(text);
            gatherLinks(links, spannableString, Patterns.WEB_URL,
                    new String[]{"http://", "https://"}, sUrlMatchFilter, null);
        }
        return links;
    }

    public static final Linkify.MatchFilter sUrlMatchFilter = new Linkify.MatchFilter() {
        @Override
        public final boolean acceptMatch(CharSequence s, int start, int end) {
            if (start == 0) {
                return true;
            }
            if (s.charAt(start - 1) == '@') {
                return false;
            }
            return true;
        }
    };

    /**
     * Each match is first filtered, then its URL is normalized. Its start and end are the offsets
     * of the raw match in s, not of the normalized URL.
     */
    public static final void gatherLinks(
            ArrayList<LinkSpec> links,
            Spannable s, Pattern pattern,
            String[] schemes, Linkify.MatchFilter matchFilter, Linkify.TransformFilter transformFilter) {

        Matcher m = pattern.matcher(s);
        while (m.find()) {
            int start = m.start();
            int end = m.end();

            if (matchFilter != null) {
                boolean accept = matchFilter.acceptMatch(s, start, end);

                if (!accept) {
                    continue;
                }
            }
            LinkSpec spec = new LinkSpec();
            String url = makeUrl(m.group(0), schemes, m, transformFilter);
            spec.url = url;
            spec.start = start;
            spec.end = end;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and above, a link is dropped if its URL contains any character in the
                // CJK ideograph range, so it is neither colored nor clickable.
                Pattern ChinesePattern = Pattern.compile("[\\u4E00-\\u9FBF]+");
                if (ChinesePattern.matcher(spec.url).find())
                    continue;
            }
            links.add(spec);
        }
    }

    private static final String makeUrl(String url, String[] prefixes, Matcher m, Linkify.TransformFilter filter) {
        if (filter != null) {
            url = filter.transformUrl(m, url);
        }

        boolean hasPrefix = false;

        // Only the first prefix that matches is applied. The break stops a later prefix from being
        // tried.
        for (int i = 0; i < prefixes.length; i++) {
            if (url.regionMatches(true, 0, prefixes[i], 0, prefixes[i].length())) {
                hasPrefix = true;

                if (!url.regionMatches(false, 0, prefixes[i], 0, prefixes[i].length())) {
                    url = prefixes[i] + url.substring(prefixes[i].length());
                }
                break;
            }
        }

        if (!hasPrefix) {
            url = prefixes[0] + url;
        }

        return url;
    }

}
