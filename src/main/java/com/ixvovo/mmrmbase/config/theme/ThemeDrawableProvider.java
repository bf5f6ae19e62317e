/*
 * Hands out theme drawables from one shared instance. Colour drawables are built from named
 * colours and image drawables are loaded by named resource id, both resolved through the
 * AppConfigProvider singleton. Nothing is cached, so each getter returns a new Drawable on every
 * call. Most form-background getters, whatever their names, end at formItem and so give the same
 * form-input colour.
 */
package com.ixvovo.mmrmbase.config.theme;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.config.AppConfigProvider;

/** Drawables of the app's theme, by the names the style config gives them. */
public class ThemeDrawableProvider {
    /**
     * Created eagerly when the class loads. The object has no fields, so sharing it across callers
     * carries no state.
     */
    private static final ThemeDrawableProvider instance = new ThemeDrawableProvider();

    public static ThemeDrawableProvider getInstance() {
        return instance;
    }

    /** The background of a list row. */
    public Drawable getListItemBackground() {
        // A new ColorDrawable is built per call, so two rows never share one Drawable object.
        return new android.graphics.drawable.ColorDrawable(AppConfigProvider.getInstance().getColor("common_list_background"));
    }

    public Drawable getItemBackground() {
        return getListItemBackground();
    }

    public Drawable getListDivider() {
        return getDividerDrawable();
    }

    /** The divider between list rows. */
    public Drawable getDividerDrawable() {
        AppConfigProvider config = AppConfigProvider.getInstance();
        // The name is resolved to an id through the provider and then loaded with the provider's
        // context, so both steps need the provider to be ready.
        return ContextCompat.getDrawable(config.getContext(), config.getDrawableId("bg_default_recycler_view_item_divider"));
    }

    /**
     * The single source of the form backgrounds: changing the colour name here changes every
     * getter that ends in it.
     */
    private static Drawable formItem() {
        return new android.graphics.drawable.ColorDrawable(AppConfigProvider.getInstance().getColor("common_form_input_background"));
    }

    /** The backgrounds of a form section's rows: one alone, the first, the middle ones, the last. */
    /** The background of a form item standing alone. */
    public Drawable getDefaultItemStyle() {
        return getSingleItemBackground();
    }

    /** The background of a form field on the screens that follow the light or dark theme. */
    public Drawable isDarkMode() {
        // Returns the single-item background; despite the name, no light or dark mode is checked
        // here.
        return getSingleItemBackground();
    }

    public Drawable getSingleItemBackground() {
        return formItem();
    }

    public Drawable getFirstItemBackground() {
        return formItem();
    }

    public Drawable getMiddleItemBackground() {
        return formItem();
    }

    public Drawable getLastItemBackground() {
        return formItem();
    }

    /** The background of a card of entries on the page. */
    public Drawable getBackgroundDrawable() {
        return formItem();
    }

    /** The terms row sits on the page background. */
    public Drawable getTermsItemBackground() {
        return new android.graphics.drawable.ColorDrawable(AppConfigProvider.getInstance().getColor("background_main"));
    }

    public Drawable getCheckBoxDrawable() {
        AppConfigProvider config = AppConfigProvider.getInstance();
        return ContextCompat.getDrawable(config.getContext(), config.getDrawableId("btn_common_checkbox_n"));
    }

    /** The background of a lone form field (login, verify code). */
    public Drawable getFormItemStyle() {
        return formItem();
    }

    public Drawable getFormItemTheme() {
        return formItem();
    }

    public Drawable getFormTheme() {
        return formItem();
    }

    /** The background of a password field. */
    public Drawable getPasswordItemSetting() {
        return formItem();
    }

    /** The background resource of a form field on the screens that take it by id. */
    public int getRightDrawableRes() {
        // Returns an id, not a Drawable, so the caller loads it. It names a different resource
        // from formItem's colour.
        return AppConfigProvider.getInstance().getDrawableId("bg_formkit_corner");
    }
}
