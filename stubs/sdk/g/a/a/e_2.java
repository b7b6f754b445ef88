// Stand-in for the obfuscated toast library (not served here): a plain tinted toast.
package g.a.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public final class e_2 {
    public static Toast a(Context context, CharSequence message, Drawable icon, int tintColor, int textColor,
            int duration, boolean withIcon, boolean shouldTint) {
        Toast toast = Toast.makeText(context, message, duration);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(pad, pad, pad, pad);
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

    public static Toast b(Context context, CharSequence message, int duration, boolean withIcon) {
        return a(context, message, context.getDrawable(android.R.drawable.ic_dialog_alert),
                Color.parseColor("#D32F2F"), Color.WHITE, duration, withIcon, true);
    }
}
