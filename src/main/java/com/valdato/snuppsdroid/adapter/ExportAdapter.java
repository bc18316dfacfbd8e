/*
 * Lists the fixed export formats (CSV, PDF, ZIP) as RecyclerView rows and reports the tapped one
 * to a Callback. The row count and order come straight from the ExportListItem enum. Each holder
 * sets its click listener once and remembers the option it was last populated with, so a recycled
 * row reports its current option.
 */
package com.valdato.snuppsdroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;

public class ExportAdapter extends RecyclerView.Adapter<ExportAdapter.ExportOptionHolder> {

    protected final Context context;
    protected final LayoutInflater inflater;
    protected final Callback callback;

    public ExportAdapter(Context context, Callback callback) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
    }

    @NonNull
    @Override
    public ExportOptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.export_list_view_row, parent, false);
        return new ExportOptionHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ExportOptionHolder holder, int position) {
        // The adapter position is used as the enum ordinal, so row 0 is EXPORT_CSV, row 1 is
        // EXPORT_PDF and row 2 is EXPORT_ZIP.
        holder.populate(holder.itemView.getContext(), ExportListItem.values()[position]);
    }

    @Override
    public int getItemCount() {
        // Adding an enum constant adds a row automatically, but populate() needs a matching case
        // to give that row a title.
        return ExportListItem.values().length;
    }

    public interface Callback {
        void onSelection(ExportListItem listItem);
    }

    public enum ExportListItem {

        EXPORT_CSV(R.drawable.icon_export_csv),
        EXPORT_PDF(R.drawable.icon_export_pdf),
        EXPORT_ZIP(R.drawable.icon_export_zip);

        private int drawable;

        ExportListItem(int drawable) {
            this.drawable = drawable;
        }

        public final int getDrawable() {
            return drawable;
        }
    }

    public class ExportOptionHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.export_option_title)
        TextView txtTitle;
        @BindView(R.id.export_option_icon)
        ImageView imgIcon;
		/**
		 * Set by populate() and read by the click listener at tap time. It stays null until the
		 * first bind.
		 */
		private ExportListItem listItem;
		public View parentView;

        public ExportOptionHolder(View parentView) {
            super(parentView);
			this.parentView = parentView;
            ButterKnife.bind(this, parentView);
            // The listener is attached once at creation. It reads listItem when tapped, not when
            // created, so it reports whichever option the holder shows now.
            this.parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callback != null){
                        callback.onSelection(listItem);
                    }
                }
            });
        }

        public void populate(@NonNull Context context, ExportListItem listItem) {
            this.listItem = listItem;
            final int stringResource;
            switch (listItem) {
                case EXPORT_CSV:
                    stringResource = R.string.file_extension_CSV;
                    break;
                case EXPORT_PDF:
                    stringResource = R.string.file_extension_PDF;
                    break;
                case EXPORT_ZIP:
                    stringResource = R.string.file_extension_ZIP;
                    break;
                // An option with no matching case gets 0. The title then keeps whatever text the
                // view already had.
                default:
                    stringResource = 0;
            }
            if (stringResource != 0)
                txtTitle.setText(context.getString(R.string.share_export_param_action, context.getString(stringResource)));
            imgIcon.setImageResource(listItem.getDrawable());
        }

    }
}
