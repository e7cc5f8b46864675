package app.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import sydetor.infotech.landvaluationlandareaconverter.LandValuation;
import sydetor.infotech.landvaluationlandareaconverter.R;

public class CopyValuationResultListener implements View.OnClickListener {

    public final LandValuation valuation;

    public CopyValuationResultListener(LandValuation context) {
        valuation = context;
    }

    @Override
    public void onClick(View view) {
        valuation.copyLayout.startAnimation(valuation.clickAnimation);

        String text;
        // to check if result is shown or not
        if (valuation.resultCard.getVisibility() == View.VISIBLE) {
            // The result card being visible is the only gate for copying; the text is rebuilt from
            // getShareText at click time.
            String result = valuation.getShareText();
            String me = valuation.context.getResources().getString(R.string.share_content);
            // define the message to copy
            text = result + "\n\nPowered by " + me;

            ClipboardManager clipboard = (ClipboardManager) valuation.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Recent", text);
            // If no clipboard service is returned, the copy is skipped but the success toast below
            // still shows.
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }

            // text is reused as the toast message once the clip has been built.
            text = "Copied to clipboard";
        } else {
            text = "Please perform valuation first";
        }

        Toast.makeText(valuation.context, text, Toast.LENGTH_SHORT).show();
    }
}
