// Stand-in for the Toasty toast library (not served here): a plain tinted toast.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public final class Toasty {
    public static Toast custom(Context context, CharSequence message, Drawable icon, int tintColor, int textColor,
            int duration, boolean withIcon, boolean shouldTint) {
        Toast toast = Toast.makeText(context, message, duration);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(pad, pad, pad, pad);
        // A flat rectangle of the colour, not the library's rounded tinted frame.
        if (shouldTint) layout.setBackgroundColor(tintColor);
        if (withIcon && icon != null) {
            ImageView image = new ImageView(context);
            image.setImageDrawable(icon);
            image.setPadding(0, 0, pad, 0);
            layout.addView(image);
        }
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(textColor);
        layout.addView(text);
        toast.setView(layout);
        return toast;
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        // Uses the platform alert icon rather than the library's own error icon.
        return custom(context, message, context.getDrawable(android.R.drawable.ic_dialog_alert),
                Color.parseColor("#D32F2F"), Color.WHITE, duration, withIcon, true);
    }
}
