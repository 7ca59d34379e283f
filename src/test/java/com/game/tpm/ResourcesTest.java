/*
 * Robolectric tests that walk the generated R class by reflection and check each resource it
 * names. Every constant must resolve to a resource of matching type and name, and strings,
 * layouts, drawables, colours and dimensions must load. Specific animations, the options menu and
 * the text and dialog styles must behave as listed. The constants helper feeds most loops, so a
 * newly added resource comes under these checks automatically, apart from the fixed total in the
 * first test.
 */
package com.game.tpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * JUnit makes a new instance per test, so these fields are rebuilt from the Robolectric
     * application each time.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    /** The constants of one inner class of R, by name. */
    private static Map<String, Integer> constants(Class<?> type) throws IllegalAccessException {
        // getFields returns only public fields, and LinkedHashMap keeps them in the order
        // reflection returned them.
        Map<String, Integer> constants = new LinkedHashMap<>();
        for (Field field : type.getFields()) {
            // A null receiver works only for static fields, and a field not convertible to int
            // makes getInt throw IllegalArgumentException.
            constants.put(field.getName(), field.getInt(null));
        }
        return constants;
    }

    @Test
    public void everyConstantNamesTheResourceOfItsTypeAndName() throws Exception {
        int count = 0;
        for (Class<?> type : R.class.getClasses()) {
            for (Map.Entry<String, Integer> constant : constants(type).entrySet()) {
                // The nested class's simple name is the resource type, so R.drawable.icon must
                // report type drawable and entry name icon.
                assertEquals(type.getSimpleName(), res.getResourceTypeName(constant.getValue()));
                assertEquals(constant.getKey(), res.getResourceEntryName(constant.getValue()));
                count++;
            }
        }
        // 526 is the total number of constants across all nested R classes, so adding or removing
        // any resource changes it.
        assertEquals(526, count);
    }

    @Test
    public void stringsSayTheirNamesAndFormatStringsFillInTheirValues() throws Exception {
        assertEquals("TPM", res.getString(R.string.app_name));
        assertEquals("Abuse report sent", res.getString(R.string.sl_abuse_report_sent));
        // The positional %1$s in sl_format_balance takes the first argument, so "12 coins" yields
        // "Balance: 12 coins".
        assertEquals("Balance: 12 coins", res.getString(R.string.sl_format_balance, "12 coins"));
        for (Map.Entry<String, Integer> string : constants(R.string.class).entrySet()) {
            String text = res.getString(string.getValue());
            assertFalse(string.getKey(), text.isEmpty());
            // Only strings named with the sl_format_ prefix are treated as format strings, and
            // each must use the positional %1$s form.
            if (string.getKey().startsWith("sl_format_")) {
                assertTrue(string.getKey(), text.contains("%1$s"));
                // Three arguments cover placeholders up to %3$s, and String.format ignores surplus
                // arguments, so strings with fewer placeholders still pass; no $s may remain
                // afterwards.
                String filled = res.getString(string.getValue(), "<1>", "<2>", "<3>");
                assertTrue(filled, filled.contains("<1>") && !filled.contains("$s"));
            }
        }
    }

    @Test
    public void everyLayoutInflatesToItsRootView() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(context);
        for (Map.Entry<String, Integer> layout : constants(R.layout.class).entrySet()) {
            // With a null parent, inflate returns the layout's root element itself, so its class
            // is the root's class.
            View root = inflater.inflate(layout.getValue(), null);
            // sl_list_view is the one layout expected to have a ListView root, and every other
            // layout must have a FrameLayout root.
            Class<?> kind = layout.getKey().equals("sl_list_view") ? ListView.class : FrameLayout.class;
            assertEquals(layout.getKey(), kind, root.getClass());
        }
    }

    @Test
    public void everyDrawableLoads() throws Exception {
        for (Map.Entry<String, Integer> drawable : constants(R.drawable.class).entrySet()) {
            assertNotNull(drawable.getKey(), context.getDrawable(drawable.getValue()));
        }
    }

    @Test
    public void animationsSlideTheNextScreenInFromTheRightAndThePreviousFromTheLeft() {
        // Each row holds an animation id, then the expected X translation in pixels at its start
        // and at its end.
        int[][] fromTo = {
            {R.anim.sl_next_in, 100, 0}, {R.anim.sl_next_out, 0, -100},
            {R.anim.sl_previous_in, -100, 0}, {R.anim.sl_previous_out, 0, 100},
        };
        for (int[] anim : fromTo) {
            Animation animation = AnimationUtils.loadAnimation(context, anim[0]);
            // A 100 by 100 view and parent turn a translation given relative to either width into
            // the same number of pixels, for example 100% into 100.
            animation.initialize(100, 100, 100, 100);
            // Starting at 0 makes the sample times below elapsed times, so 0 is the first frame
            // and getDuration() the last.
            animation.setStartTime(0);
            assertEquals(anim[1], translationX(animation, 0), 0.01);
            assertEquals(anim[2], translationX(animation, animation.getDuration()), 0.01);
        }
    }

    private static float translationX(Animation animation, long time) {
        Transformation transformation = new Transformation();
        animation.getTransformation(time, transformation);
        float[] values = new float[9];
        transformation.getMatrix().getValues(values);
        // getTransformation writes the interpolated translation into the matrix, and MTRANS_X is
        // the horizontal offset entry of its nine values.
        return values[Matrix.MTRANS_X];
    }

    @Test
    public void optionsMenuHoldsAccountSettings() {
        // The PopupMenu only serves to supply an empty Menu to inflate into.
        Menu menu = new PopupMenu(context, new View(context)).getMenu();
        new MenuInflater(context).inflate(R.menu.sl_options_menu, menu);
        assertEquals(1, menu.size());
        assertEquals(R.id.sl_item_account_settings, menu.getItem(0).getItemId());
        assertEquals(res.getString(R.string.sl_account_settings), menu.getItem(0).getTitle());
        assertNotNull(menu.getItem(0).getIcon());
    }

    @Test
    public void coloursDimensionsAndStylesResolve() throws Exception {
        // Colours and dimensions are only resolved, not compared: a value that cannot be read
        // makes the call throw.
        for (int color : constants(R.color.class).values()) {
            res.getColor(color, null);
        }
        for (int dimen : constants(R.dimen.class).values()) {
            res.getDimension(dimen);
        }
        int[] sizes = {R.style.sl_font_size_small, R.style.sl_font_size_normal, R.style.sl_font_size_big,
            R.style.sl_font_size_large, R.style.sl_font_size_huge, R.style.sl_font_size_giant};
        // The styles are listed smallest to largest, and each size must be strictly larger than
        // the one before, so equal sizes fail.
        for (int i = 1; i < sizes.length; i++) {
            assertTrue(textSize(sizes[i - 1]) < textSize(sizes[i]));
        }
        TextView text = new TextView(context);
        // This style is expected to combine the large font size, a bold face and the inverted
        // foreground colour.
        text.setTextAppearance(R.style.sl_text_large_bold_inverted);
        assertEquals(textSize(R.style.sl_font_size_large), text.getTextSize(), 0.01);
        assertEquals(Typeface.BOLD, text.getTypeface().getStyle());
        assertEquals(res.getColor(R.color.sl_color_foreground_inverted, null), text.getCurrentTextColor());
        for (int dialog : new int[] {R.style.sl_dialog, R.style.BokuModal}) {
            TypedArray theme = context.obtainStyledAttributes(dialog, new int[] {android.R.attr.windowIsFloating});
            // The false default makes a dialog style without windowIsFloating fail.
            assertTrue(theme.getBoolean(0, false));
            theme.recycle();
        }
    }

    private float textSize(int style) {
        // A style without textSize yields the 0 default, which would break the ordering check
        // above.
        TypedArray attributes = context.obtainStyledAttributes(style, new int[] {android.R.attr.textSize});
        float size = attributes.getDimension(0, 0);
        attributes.recycle();
        return size;
    }
}
