/*
 * Gives typed access to the 23 views of the font selection layout so calling code can reach the
 * style buttons, size controls and colour parts without looking them up. It has no bindable
 * variables and observes nothing. The constructor takes every view by position and stores it in a
 * final field, and the static helpers inflate or bind view_edit_font_select into this type through
 * inflateInternal or the framework's bind.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

import notes.easy.android.mynotes.view.SovietHorizontalScrollView;

public abstract class ViewEditFontSelectBinding extends ViewDataBinding {
    @NonNull
    public final ImageView boldImage;
    @NonNull
    public final FrameLayout boldLayout;
    @NonNull
    public final ImageView deleteLineImage;
    @NonNull
    public final FrameLayout deleteLineLayout;
    @NonNull
    public final View display;
    @NonNull
    public final ImageView fontBiggerImage;
    @NonNull
    public final FrameLayout fontBiggerLayout;
    @NonNull
    public final ImageView fontColorImage;
    /**
     * Is a ConstraintLayout, while fontColorLayout below is a plain View; the names do not match
     * the layout parameter names.
     */
    @NonNull
    public final ConstraintLayout fontColorBox;
    @NonNull
    public final View fontColorLayout;
    @NonNull
    public final View fontColorUnderline;
    @NonNull
    public final FrameLayout fontHighLayout;
    @NonNull
    public final ImageView fontImage;
    @NonNull
    public final FrameLayout fontLayout;
    @NonNull
    public final View fontSelectedHolder;
    /**
     * Is the custom scroll view type and not a framework scroller.
     */
    @NonNull
    public final SovietHorizontalScrollView fontSelectedLayout;
    @NonNull
    public final TextView fontSizeText;
    @NonNull
    public final ImageView fontSmallerImage;
    @NonNull
    public final FrameLayout fontSmallerLayout;
    @NonNull
    public final ImageView italicImage;
    @NonNull
    public final FrameLayout italicLayout;
    @NonNull
    public final ImageView underlineImage;
    @NonNull
    public final FrameLayout underlineLayout;

    /**
     * Views arrive by position and several share a type such as ImageView or FrameLayout, so a
     * change in argument order would put the wrong view in a field with no compile error.
     */
    public ViewEditFontSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView boldImage, ImageView deleteLineImage, View display, ImageView fontBiggerImage,
        ImageView fontColorImage, View fontColorLayout, View fontColorUnderline,
        FrameLayout layoutHighlight, ImageView fontImage, View fontSelectedHolder,
        SovietHorizontalScrollView fontSelectedLayout, ImageView fontSmallerImage,
        ImageView italicImage, FrameLayout layoutBold, FrameLayout layoutDeleteline,
        FrameLayout layoutFont, FrameLayout layoutFontBigger, ConstraintLayout layoutFontColor,
        FrameLayout layoutFontSmaller, FrameLayout layoutItalic, FrameLayout layoutUnderline,
        TextView sizeOfFont, ImageView underlineImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.boldImage = boldImage;
        this.deleteLineImage = deleteLineImage;
        this.display = display;
        this.fontBiggerImage = fontBiggerImage;
        this.fontColorImage = fontColorImage;
        this.fontColorLayout = fontColorLayout;
        this.fontColorUnderline = fontColorUnderline;
        // The parameter layoutHighlight is stored as fontHighLayout, and the layout-prefixed
        // parameters below are likewise renamed to the layout-suffixed fields.
        this.fontHighLayout = layoutHighlight;
        this.fontImage = fontImage;
        this.fontSelectedHolder = fontSelectedHolder;
        this.fontSelectedLayout = fontSelectedLayout;
        this.fontSmallerImage = fontSmallerImage;
        this.italicImage = italicImage;
        this.boldLayout = layoutBold;
        this.deleteLineLayout = layoutDeleteline;
        this.fontLayout = layoutFont;
        this.fontBiggerLayout = layoutFontBigger;
        this.fontColorBox = layoutFontColor;
        this.fontSmallerLayout = layoutFontSmaller;
        this.italicLayout = layoutItalic;
        this.underlineLayout = layoutUnderline;
        // sizeOfFont is kept as fontSizeText, the size readout text view.
        this.fontSizeText = sizeOfFont;
        this.underlineImage = underlineImage;
    }

    @NonNull
    public static ViewEditFontSelectBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewEditFontSelectBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewEditFontSelectBinding>inflateInternal(inflater, R.layout.view_edit_font_select, root, attachToRoot, component);
    }

    @NonNull
    public static ViewEditFontSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewEditFontSelectBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from view_edit_font_select.
        return (ViewEditFontSelectBinding)bind(component, view, R.layout.view_edit_font_select);
    }

    public static ViewEditFontSelectBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewEditFontSelectBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the caller must add the root to a
        // container.
        return ViewDataBinding.<ViewEditFontSelectBinding>inflateInternal(inflater, R.layout.view_edit_font_select, null, false, component);
    }

}
