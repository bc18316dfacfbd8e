/*
 * A square container that shows one Snuppdate's image with an overlay of tag bubbles that can be
 * toggled on and off. The caller sets the Snuppdate, the listeners, the transition name and an
 * optional initial size, and then calls populateSnuppdateImageHolder, which reads those fields and
 * wires every click path. Tags start hidden; the show-tags button draws them and hides itself, and
 * tapping the overlay while tags are shown clears them and brings the button back. Taps on a tag
 * bubble are sent to the SnuppdateTagClickListener, with an analytics event first, by whether the
 * bubble's model is an Item or a User.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.fragment.SingleTransitionName;
import com.valdato.snuppsdroid.listener.OnImageLongClickListener;
import com.valdato.snuppsdroid.listener.SnuppdateTagClickListener;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.SnuppdateTag;
import com.valdato.snuppsdroid.model.User;

public class SnuppdateImageHolder extends SquareFrameLayout implements SingleTransitionName {
    @BindView(R.id.snuppdate_image_view)
    public BaseSquareImageView snuppdateImageView;

    @BindView(R.id.snuppdate_view_layout)
    SnuppdateViewLayout snuppdateViewLayout;

    @BindView(R.id.show_tags_button)
    Button showTagsButton;

    private String primaryTransitionName;
    /**
     * Null means no fixed size is passed to the image view.
     */
    private Integer initialFirstImageSize;
    private Snuppdate snuppdate;
    private Context context;
    private OnImageLongClickListener imageLongClickListener;
    private SnuppdateTagClickListener tagClickListener;


    public SnuppdateImageHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each constructor goes through initView, so the bound view fields are set once
        // construction finishes.
        initView(context);
    }

    public SnuppdateImageHolder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public SnuppdateImageHolder(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * This constructor is used when the holder is created in code; it inflates and
     * binds the layout like the other constructors.
     */
    public SnuppdateImageHolder(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void setPrimaryTransitionName(String transitionName) {
        primaryTransitionName = transitionName;
    }

    public void setSnuppdate(Snuppdate snuppdate) {
        // Must be called before populateSnuppdateImageHolder, which dereferences this value right
        // away.
        this.snuppdate = snuppdate;
    }

    public void populateSnuppdateImageHolder() {
        // The transition name and fixed size are applied only on Lollipop and later; on older
        // versions both stored values are ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Set the transition names on the image view
            snuppdateImageView.setTransitionName(primaryTransitionName);
            // If we have the initial size, set it here
            if (initialFirstImageSize != null) {
                snuppdateImageView.setFixedImageSize(initialFirstImageSize);
            }
        }

        snuppdateImageView.setModel(snuppdate.getView());

        if (imageLongClickListener != null) {
            // Attached only when a listener was set before populating, so setting one afterwards
            // has no effect until the next populate call.
            snuppdateViewLayout.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    imageLongClickListener.onImageLongClick(getContext(), snuppdateImageView);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }

        // Final because the overlay click listener below captures it; it is fixed for this
        // populate call.
        final boolean hasTags = snuppdate.getItemTags().size() > 0 || snuppdate.getUserTags().size() > 0;
        showTagsButton.setVisibility(hasTags ? View.VISIBLE : View.GONE);
        // Clears bubbles left from an earlier populate, so tags start hidden to match the
        // show-tags button being visible.
        snuppdateViewLayout.removeAllViews();
        snuppdateViewLayout.setOnClickSnuppdateTagListener(new SnuppdateViewLayout.OnClickSnuppdateTagListener() {
            @Override
            public void onClickSnuppdate(SnuppdateBubble snuppdateBubble, SnuppdateTag snuppdateTag) {
                Model model = snuppdateBubble.getModel();
                if (model instanceof Item) {
                    Item item = (Item) model;
                    EventUtil.trackEvent(getContext(), String.format("Select %s Tag", "Item"));
                    // tagClickListener is called with no null check, so it is expected to be set
                    // before any bubble can be tapped.
                    tagClickListener.OnItemTagClick(item.getUserId(), item.getItemId(), snuppdate.getSnuppdateId());
                } else if (model instanceof User) {
                    User user = (User) model;
                    EventUtil.trackEvent(getContext(), String.format("Select %s Tag", "User"));
                    tagClickListener.OnUserTagClick(user.getUserId());
                }
            }
        });

        showTagsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the button marks the tags as shown; the overlay listener reads this
                // visibility as the toggle state.
                showTagsButton.setVisibility(View.GONE);
                EventUtil.trackEvent(getContext(), "Select Show Tags");
                snuppdateViewLayout.drawAllTags(snuppdate);
            }
        });


        snuppdateViewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the button is visible, tags are hidden, and with no tags there is nothing to
                // hide; in both cases the tap goes to the holder's own OnClickListener through
                // performClick.
                if (showTagsButton.getVisibility() == View.VISIBLE || !hasTags) {
                    performClick();
                    return;
                }
                EventUtil.trackEvent(getContext(), "Select Hide Tags");
                showTagsButton.setVisibility(View.VISIBLE);
                removeAllTags();


            }
        });
    }


    /**
     * Read only inside populateSnuppdateImageHolder, so call this first.
     */
    public void setImageLongClickListener(OnImageLongClickListener imageLongClickListener) {
        this.imageLongClickListener = imageLongClickListener;
    }

    public void setTagClickListener(SnuppdateTagClickListener tagClickListener){
        this.tagClickListener = tagClickListener;
    }

    public void setInitialFirstImageSize(Integer initialFirstImageSize) {
        this.initialFirstImageSize = initialFirstImageSize;
    }

    //region private helper methods for the constructor
    private void initView(Context context) {
        this.context = context;
        // Inflation must come before binding, because bind looks up the annotated fields by id
        // inside the hierarchy just attached to this view.
        View.inflate(context, R.layout.snuppdate_image_holder, this);
        ButterKnife.bind(this);
    }
    //endregion

    //region helper methods
    private void removeAllTags() {
        snuppdateViewLayout.removeAllViews();
    }
    //endregion
}
