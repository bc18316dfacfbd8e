/*
 * Hosts a text field, a "just use" row, a subtitle and a list of recommendations for one item
 * specific, and keeps them in step with what the user types. commonInit reads the child view ids
 * from XML attributes. setItemSpecific then looks up those children, wires their listeners,
 * creates the adapter, stores the item specific and calls updateUI. Every text edit reruns
 * updateUI, which filters recommendations by the optional parent value and, while the typed text
 * is offered as a "just use" choice, by case-insensitive prefix. The listener is shared with the
 * adapter, so setListener can be called before or after setItemSpecific.
 */
package com.valdato.snuppsdroid.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.ItemSpecificAdapter;
import com.valdato.snuppsdroid.data.shop.EBayItemSpecific;

import java.util.ArrayList;
import java.util.List;

public class ItemSpecificsControllerLinearLayout extends LinearLayout
{
    // XML Controls
    private int editTextId;
    /**
     * Each id field is read from XML in commonInit and is 0 when its attribute is missing; the
     * matching view field stays null until setItemSpecific looks it up from that id.
     */
    private EditText editText;

    private int editLayoutId;
    private View editLayout;

    private int justUseTextId;
    private TextView justUseText;

    private int justUseLayoutId;
    private View justUseLayout;

    private int notOnListTextId;
    private TextView notOnListText;

    private int recyclerViewId;
    private RecyclerView recycler;

    // Backing Vars
    private EBayItemSpecific itemSpecific;
    /**
     * When non-null, only recommendations that match this value are listed; null turns that filter
     * off.
     */
    private String parentValue;
    private ItemSpecificAdapter adapter;
    /**
     * Kept here so it can be handed to an adapter that setItemSpecific creates later.
     */
    private ItemSpecificAdapter.SelectItemSpecific listener;

    /**
     * Without an AttributeSet, commonInit reads nothing and every child id stays 0.
     */
    public ItemSpecificsControllerLinearLayout(Context context)
    {
        super(context);
        commonInit(context, null);
    }

    public ItemSpecificsControllerLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        commonInit(context, attrs);
    }

    public ItemSpecificsControllerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        commonInit(context, attrs);
    }

    @TargetApi(21)
    public ItemSpecificsControllerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        commonInit(context, attrs);
    }

    public ItemSpecificAdapter.SelectItemSpecific getListener()
    {
        return listener;
    }

    /**
     * If the adapter does not exist yet, setItemSpecific passes the stored listener to it when it
     * creates one.
     */
    public void setListener(ItemSpecificAdapter.SelectItemSpecific listener)
    {
        this.listener = listener;
        if (adapter != null)
        {
            adapter.setListener(listener);
        }
    }

    public void setItemSpecific(EBayItemSpecific itemSpecific, String parentValue)
    {
        // Cache all View objects for easy use later.
        editText = (EditText) findViewById(editTextId);
        // Only afterTextChanged does work, so the list is refiltered once per edit.
        editText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                editTextChanged();
            }
        });

        editLayout = findViewById(editLayoutId);

        justUseText = (TextView) findViewById(justUseTextId);
        justUseLayout = findViewById(justUseLayoutId);
        justUseLayout.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    // Sends the raw typed text as the chosen value, not a recommendation from the
                    // list.
                    listener.onSelectedValue(editText.getText().toString());
                }
            }
        });

        notOnListText = (TextView) findViewById(notOnListTextId);

        // Set up the recycler.
        adapter = new ItemSpecificAdapter(getContext());
        adapter.setListener(listener);
        recycler = (RecyclerView) findViewById(recyclerViewId);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // Assigned only after every view is cached, so updateUI can use them all; before the first
        // call itemSpecific is null and updateUI returns at once.
        this.itemSpecific = itemSpecific;
        this.parentValue = parentValue;
        updateUI();
    }

    protected void commonInit(Context context, AttributeSet attrs)
    {
        if (attrs != null)
        {
            // Reads the six child ids; recycle releases the TypedArray once they are copied into
            // fields.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemSpecificsControllerLinearLayout);

            editTextId = typedArray.getResourceId(R.styleable.ItemSpecificsControllerLinearLayout_editTextId, 0);
            editLayoutId = typedArray.getResourceId(R.styleable.ItemSpecificsControllerLinearLayout_editLayoutId, 0);
            justUseTextId = typedArray.getResourceId(R.styleable.ItemSpecificsControllerLinearLayout_justUseTextId, 0);
            justUseLayoutId = typedArray.getResourceId(R.styleable.ItemSpecificsControllerLinearLayout_justUseLayoutId, 0);
            notOnListTextId = typedArray.getResourceId(R.styleable.ItemSpecificsControllerLinearLayout_notOnListTextId, 0);
            recyclerViewId = typedArray.getResourceId(R.styleable.ItemSpecificsControllerLinearLayout_recyclerViewId, 0);
            typedArray.recycle();
        }
    }

    /**
     * LISTENERS
     */

    private void editTextChanged()
    {
        updateUI();
    }

    /**
     * PRIVATE INTERFACE
     */

    private void updateUI()
    {
        if (itemSpecific == null)
        {
            return;
        }

        // EditText Handling
        if (!itemSpecific.getSelectionOnly())
        {
            editLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            editLayout.setVisibility(View.GONE);
        }
        editText.setHint(itemSpecific.getName());

        // True only when free text is allowed and the field is not empty, e.g. free text allowed
        // and "bl" typed gives true, while an empty field gives false.
        final boolean justUseVisible = !itemSpecific.getSelectionOnly() && !(editText.getText().toString().isEmpty());
        justUseLayout.setVisibility(justUseVisible ? View.VISIBLE : View.GONE);
        // The label is formatted even while the row is hidden, so it is already current when the
        // row next appears.
        justUseText.setText(String.format(getContext().getString(R.string.title_just_use), editText.getText().toString()));

        notOnListText
                .setText(String.format(getContext().getString(R.string.listing_ebay_user_defined_item_specific_selector_subtitle),
                        itemSpecific.getName()));

        // Recycler Handling
        List<EBayItemSpecific.Recommendation> recommendations = new ArrayList<>();
        String searchText = editText.getText().toString();

        for (EBayItemSpecific.Recommendation recommendation : itemSpecific.getRecommendations())
        {
            // A null parentValue lets every recommendation through this check.
            if (parentValue == null || recommendation.matchesParentValue(parentValue))
            {
                // While the "just use" row is hidden, all recommendations that pass the parent
                // check are kept; otherwise "bl" keeps "Blue" and "black" but drops "Navy blue".
                if (!justUseVisible || recommendation.getValue().toLowerCase().startsWith(searchText.toLowerCase()))
                {
                    recommendations.add(recommendation);
                }
            }
        }

        adapter.setData(recommendations, itemSpecific.getSelected());

        // Scrolls to one position before the selected index, e.g. index 5 scrolls to 4; a null
        // index, 0 or 1 leaves the scroll position alone.
        if (itemSpecific.getSelectedIndex() != null && itemSpecific.getSelectedIndex() > 1)
        {
            recycler.scrollToPosition((itemSpecific.getSelectedIndex() - 1));
        }
    }
}
