/*
 * Copies the area conversion result to the clipboard on a tap. It builds the text from the
 * converter's buildShareText plus a trailer, and reports the outcome with a toast.
 */
package app.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import sydetor.infotech.landvaluationlandareaconverter.LandAreaConverter;
import sydetor.infotech.landvaluationlandareaconverter.R;

public class CopyAreaResultListener implements View.OnClickListener {
    public final LandAreaConverter converter;

    public CopyAreaResultListener(LandAreaConverter context) {
        converter = context;
    }

    @Override
    public void onClick(View view) {
        converter.copyLayout.startAnimation(converter.buttonAnim);

        String str;

        // A non-empty gunthaInput is taken as the sign that a conversion has run. If it is empty,
        // nothing is copied and only the prompt toast appears.
        if (converter.gunthaInput.getText().length() > 0) {
            String areaStr = converter.buildShareText();
            String me = converter.context.getResources().getString(R.string.share_content);

            // The share_content string resource is appended after a blank line, so the clipboard
            // holds the share text followed by this trailer.
            areaStr = areaStr + "\n\nArea converted with help of " + me;

            ClipboardManager clipboard = (ClipboardManager) converter.getSystemService(Context.CLIPBOARD_SERVICE);

            ClipData clip = ClipData.newPlainText("Recent", areaStr);

            // When getSystemService returns null, the copy is skipped, but str is still set to the
            // copied message below.
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }

            str = "Copied to clipboard";

        } else {
            str = "Please perform area conversion first";
        }

        // A single toast covers both outcomes and uses the converter's context.
        Toast.makeText(converter.context, str, Toast.LENGTH_SHORT).show();
    }
}
