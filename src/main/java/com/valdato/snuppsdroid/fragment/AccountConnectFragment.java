/*
 * Abstract base screen for linking or unlinking an external account, Facebook or eBay, built on
 * BaseRecyclerFragment with User rows shown through an AccountConnectAdapter. onCreateView
 * inflates the settings layout and binds views with ButterKnife, keeping the Unbinder that
 * onDestroyView releases. Subclasses supply the account type and the unlink behaviour, which the
 * binding wires to the unlink button.
 */
package com.valdato.snuppsdroid.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.AccountConnectAdapter;
import com.valdato.snuppsdroid.decorator.TableViewDecorator;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.widget.BaseRecyclerView;

public abstract class AccountConnectFragment extends BaseRecyclerFragment<User, AccountConnectAdapter> {

    @BindView(R.id.recycler_view)
    BaseRecyclerView recyclerView;
    @BindView(R.id.action_unlink)
    Button actionUnlink;

    private Unbinder unbinder;
    /**
     * Protected so subclasses can set it; nothing in this class assigns it, and getAccountType is
     * a separate abstract accessor.
     */
    protected AccountType type;

    public enum AccountType {
        FACEBOOK,
        EBAY
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views after the parent teardown; it relies on onCreateView having run
        // first, since unbinder is only assigned there.
        unbinder.unbind();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_connect_settings, container, false);
        // ButterKnife.bind builds the AccountConnectFragment_ViewBinding, which fills the
        // annotated fields and the click listener.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.action_unlink)
    public abstract void onAccountUnlink();

    public abstract AccountType getAccountType();

    @Override
    protected int recyclerViewId() {
        return R.id.recycler_view;
    }

    @Override
    protected RecyclerView.ItemDecoration getSpaceDecoration() {
        return new TableViewDecorator(getContext());
    }

    @Override
    protected BaseChangeList dataSource() {
        return new BaseChangeList<>();
    }
}
