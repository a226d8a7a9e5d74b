package app.sellatec.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Text size helper, global scale factor shared by all callers, default 1.0 meaning no scaling.
 */
public class FontScaleUtil {
    public static float fontScale = 1.0f;

    /**
     * Reads the saved scale from the "app_font" preferences, falling back to 1.0 when the key was
     * never written.
     */
    public static float loadFontScale(Context ctx) {
        return loadFontScale(ctx, "qm_font_scale_dt");
    }

    /**
     * The same for the screen whose scale is kept under the given key.
     */
    public static float loadFontScale(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences("app_font",
                Context.MODE_PRIVATE);
        return sp.getFloat(key, 1.0f);
    }

    /**
     * flag 1 enlarges by 1/0.95, 2 shrinks by 0.95, 0 applies fontScale; any other value rewrites
     * the same size unchanged.
     */
    public static void applyFontScale(TextView tv, int flag)
    {
        if (tv == null)
            return;

        // getTextSize returns pixels, so the size must be set back in pixels below or it would be
        // scaled twice.
        float originSize = tv.getTextSize();   // 获取当前textsize

        if (flag == 1)
        {
            // Example: 19px becomes 20px; calling with 1 then 2 returns the original size.
            originSize = originSize / 0.95f;
        }
        else if (flag == 2)
        {
            originSize = originSize * 0.95f;
        }
        else if (flag == 0)// 按 fontScale 缩放
        {
            originSize = originSize * fontScale;
        }

        // 用绝对像素方式重新设置
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, originSize);
    }

    /**
     * The same factors for an image laid out at a fixed size.
     */
    public static void applyFontScale(ImageView iv, int flag)
    {
        if (iv == null)
            return;
        float f = flag == 1 ? 1 / 0.95f : flag == 2 ? 0.95f : flag == 0 ? fontScale : 1;
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        lp.width = Math.round(lp.width * f);
        lp.height = Math.round(lp.height * f);
        iv.setLayoutParams(lp);
    }
}
