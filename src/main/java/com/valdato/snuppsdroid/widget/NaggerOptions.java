package com.valdato.snuppsdroid.widget;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.presentation.common.ResourceString;

/**
 * Configuration data for displaying a nagger
 */
public final class NaggerOptions {
    
    //region Properties
    /**
     * Bounds margin to apply to the nagger
     */
    public final Rect margin;
    
    /**
     * Header title for the nagger
     */
    @NonNull
    public final ResourceString title;
    
    /**
     * Description for the nagger
     */
    @NonNull
    public final ResourceString description;
    
    /**
     * Text for the confirm button
     */
    @NonNull
    public final ResourceString confirmButtonText;
    
    /**
     * Text for the dismiss button
     */
    @NonNull
    public final ResourceString dismissButtonText;
    
    /**
     * Configuration if the nagger has a dismiss button
     */
    public final boolean hasDismissButton;
    //endregion
    
    //region Constructors
    public NaggerOptions(
        @NonNull
        ResourceString title,
        
        @NonNull
        ResourceString description
    ) {
        // Defaults to the done label for confirm, and the cancel label for dismiss.
        this(title, description, ResourceString.of(R.string.action_done));
    }
    
    public NaggerOptions(
        @NonNull
        ResourceString title,
        
        @NonNull
        ResourceString description,
        
        @NonNull
        ResourceString confirm_button_text
    ) {
        this(
            title, description,
            confirm_button_text,
            ResourceString.of(R.string.action_cancel)
        );
    }
    
    public NaggerOptions(
        @NonNull
        ResourceString title,
        
        @NonNull
        ResourceString description,
        
        @NonNull
        ResourceString confirm_button_text,
        
        @NonNull
        ResourceString dismiss_button_text
    ) {
        // The margin defaults to null, which means no margin bounds were given.
        this(
            title, description,
            confirm_button_text, dismiss_button_text,
            null
        );
    }
    
    public NaggerOptions(
        @NonNull
        ResourceString title,
        
        @NonNull
        ResourceString description,
        
        @NonNull
        ResourceString confirm_button_text,
        
        @NonNull
        ResourceString dismiss_button_text,
        
        @Nullable
        Rect margin
    ) {
        // These shorter forms always give a nagger with a dismiss button.
        this(
            title, description,
            confirm_button_text, dismiss_button_text,
            true,
            margin
        );
    }
    
    /**
     * Constructor
     * @param title Title text for the nagger
     * @param description Description for the nagger
     * @param confirm_button_text Text for the accept button
     * @param dismiss_button_text Text for the dismiss button
     * @param has_dismiss_button Flag for whether the nagger has a dismiss button
     * @param margin Margin bounds to apply to the nagger
     */
    public NaggerOptions(
        @NonNull
        ResourceString title,
        
        @NonNull
        ResourceString description,
        
        @NonNull
        ResourceString confirm_button_text,
        
        @NonNull
        ResourceString dismiss_button_text,
        
        boolean has_dismiss_button,
    
        @Nullable
        Rect margin
    ) {
        // Only the references are stored, so a margin Rect passed in is shared with the caller.
        this.title = title;
        this.description = description;
        this.confirmButtonText = confirm_button_text;
        this.dismissButtonText = dismiss_button_text;
        this.hasDismissButton = has_dismiss_button;
        this.margin = margin;
    }
    //endregion
}
