package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for HtmlTextView of the html-textview library (org.sufficientlysecure:html-textview),
 * which no registry here serves: a TextView whose setHtml renders the HTML with
 * android.text.Html.fromHtml.
 */
public class HtmlTextView extends TextView {

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html) {
        setText(Html.fromHtml(html));
    }
}
