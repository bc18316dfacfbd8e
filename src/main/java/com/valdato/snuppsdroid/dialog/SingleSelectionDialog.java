/*
 * Shows a list of text values in single-choice mode under an optional header, and reports the
 * checked position and its value in the button event. newInstance stores the title id, header id
 * and items in the arguments. onViewCreated reads them back to fill the ListView through
 * ItemsAdapter. A positive press with nothing checked is refused in onDialogButtonClick, and every
 * other press goes to the base class, which builds its event through onCreateEvent here.
 */
package com.valdato.snuppsdroid.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.event.DialogEvent;

import org.jetbrains.annotations.NotNull;

public class SingleSelectionDialog extends ValdatoDialog {

    @BindView(R.id.header)
    TextView mHeader;

    @BindView(R.id.listview)
    ListView mListView;

    /**
     * Argument keys written by newInstance and read by getData, getDialogTitle and getHeaderText.
     */
    private static final String ARRAY_ID = "ARRAY_ID";
    private static final String ITEMS = "ITEMS";
    private static final String TITLE_RES_ID = "TITLE_RES_ID";
    private static final String HEADER_MSG = "HEADER_MSG";

    /**
     * A header id of 0 means no header, and a null item array later becomes an empty list.
     */
    public static SingleSelectionDialog newInstance(@StringRes int titleRes) {
        return newInstance(titleRes, 0, null);
    }

    public static SingleSelectionDialog newInstance(@StringRes int titleRes,
                                                    @StringRes int headerRes) {
        return newInstance(titleRes, headerRes, null);
    }

    public static SingleSelectionDialog newInstance(@StringRes int titleRes,
                                                    @StringRes int headerRes,
                                                    @Nullable CharSequence[] values) {

        final Bundle args = new Bundle();
        args.putInt(TITLE_RES_ID, titleRes);
        args.putInt(HEADER_MSG, headerRes);
        args.putCharSequenceArray(ITEMS, values);

        SingleSelectionDialog fragment = new SingleSelectionDialog();

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateContentView(LayoutInflater inflater,
                                    ViewGroup container,
                                    Bundle savedInstanceState) {

        return inflater.inflate(R.layout.dialog_list_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Removes the content padding so the list rows reach the edges of the dialog.
        getContentContainer().setPadding(0,0,0,0);

        // Single-choice mode is what lets getCheckedItemPosition report the tapped row in the
        // click and event methods below.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setAdapter(new ItemsAdapter(view.getContext(), getData()));

        int headerId = getHeaderText();

        // 0 is the no-header marker stored by the shorter newInstance overloads; in that case the
        // header keeps whatever the layout gives it.
        if(headerId != 0) {
            mHeader.setText(headerId);
        }
    }

    @Override
    public int getDialogTitle() {
        // Falls back to the base title only when the arguments lack the key, since newInstance
        // always stores one.
        return getArguments().getInt(TITLE_RES_ID, super.getDialogTitle());
    }

    public int getHeaderText() {
        return getArguments().getInt(HEADER_MSG, 0);
    }

    @Override
    public boolean onDialogButtonClick(int which) {
        // Example: a negative press with nothing checked still reaches the base handler, but a
        // positive press with nothing checked returns false without calling it.
        boolean isOk = DialogInterface.BUTTON_POSITIVE == which;
        boolean hasSelection = mListView.getCheckedItemPosition() != ListView.INVALID_POSITION;
        if (!isOk || hasSelection) {
            return super.onDialogButtonClick(which);
        }
        return false;
    }

    protected CharSequence[] getData() {
        CharSequence[] values = getArguments().getCharSequenceArray(ITEMS);
        // A null array becomes an empty one, so the adapter can take length without checking for
        // null.
        return values != null ? values : new CharSequence[0];
    }

    @Override
    protected DialogEvent onCreateEvent(int which) {
        DialogEvent event = super.onCreateEvent(which);
        // The index is INVALID_POSITION when nothing is checked; the event still gets that index,
        // but its context stays unset.
        int selectedIndex = mListView.getCheckedItemPosition();
        event.setSelectedIndex(selectedIndex);
        if (selectedIndex != ListView.INVALID_POSITION) {
            event.setContext(mListView.getAdapter().getItem(selectedIndex));
        }
        return event;
    }

    /**
     * Adapter over the given array, held by reference; item ids are simply the positions.
     */
    static class ItemsAdapter extends BaseAdapter {

        private LayoutInflater mLayoutInflater;

        private CharSequence[] mData;

        public ItemsAdapter(@NotNull Context context, CharSequence[] items) {
            mLayoutInflater = LayoutInflater.from(context);
            mData = items;
        }

        @Override
        public int getCount() {
            return mData.length;
        }

        @Nullable
        @Override
        public CharSequence getItem(int i) {
            // Returns null for an empty array instead of indexing into it.
            if (mData.length == 0) {
                return null;
            }
            return mData[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row is reused through the cast, and a new row is inflated only when none
            // is passed in.
            TextView holder = (TextView) view;
            if (view == null) {
                view = mLayoutInflater.inflate(R.layout.dialog_list_view_toggle_item,
                        viewGroup,
                        false);
                holder = (TextView) view;
            }

            // With no data the row is returned blank, although getCount of 0 means the list does
            // not normally ask for rows then.
            if (mData.length == 0) {
                return view;
            }

            holder.setText(mData[i]);
            return view;
        }
    }
}
