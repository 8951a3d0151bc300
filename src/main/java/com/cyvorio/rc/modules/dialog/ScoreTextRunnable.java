/*
 * Renders a bold "answer/question" score into a TextView as HTML, and is posted to the UI thread
 * by SessionUtils.setScoreText.
 */
package com.cyvorio.rc.modules.dialog;

import android.text.Html;
import android.widget.TextView;

final class ScoreTextRunnable implements Runnable {
    final int answer;
    final int question;
    final TextView textView;

    ScoreTextRunnable(int answer, int question, TextView textView) {
        this.answer = answer;
        this.question = question;
        this.textView = textView;
    }

    @Override
    public void run() {
        StringBuffer html = new StringBuffer();
        html.append("<b>");
        // An answer above the question count is tinted. For example, answer 5 and question 3 give
        // "<b><font color='#fc645c'>5</font>/3</b>", while 2 and 3 give "<b>2/3</b>".
        if (answer > question) {
            html.append("<font color='#fc645c'>" + answer + "</font>");
        } else {
            html.append("" + answer);
        }
        html.append("/" + question).append("</b>");
        textView.setText(Html.fromHtml(html.toString()));
    }
}
