/*
 * Copies the length conversion result to the clipboard on a tap. It builds the text from the
 * converter's getShareText plus a trailer, and reports the outcome with a toast.
 */
package app.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import sydetor.infotech.landvaluationlandareaconverter.LengthConverter;
import sydetor.infotech.landvaluationlandareaconverter.R;

public class CopyLengthResultListener implements View.OnClickListener {

    public final LengthConverter converter;

    public CopyLengthResultListener(LengthConverter context) {
        converter = context;
    }

    @Override
    public void onClick(View view) {
        converter.copyLayout.startAnimation(converter.clickAnimation);

        String str;

        // A non-empty centimeterInput is taken as the sign that a conversion has run. If it is
        // empty, nothing is copied and only the prompt toast appears.
        if (converter.centimeterInput.getText().length() > 0) {
            String lengthStr = converter.getShareText();
            String me = converter.context.getResources().getString(R.string.share_content);

            // The share_content string resource is appended after a blank line, so the clipboard
            // holds the share text followed by this trailer.
            lengthStr = lengthStr + "\n\nLength converted with help of " + me;

            ClipboardManager clipboard = (ClipboardManager) converter.getSystemService(Context.CLIPBOARD_SERVICE);

            ClipData clip = ClipData.newPlainText("Recent", lengthStr);

            // When getSystemService returns null, the copy is skipped, but str is still set to the
            // copied message below.
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }

            str = "Copied to clipboard";

        } else {
            str = "Please perform length conversion first";
        }

        // A single toast covers both outcomes and uses the converter's context.
        Toast.makeText(converter.context, str, Toast.LENGTH_SHORT).show();
    }
}
