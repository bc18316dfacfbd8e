/*
 * Hosts a change-password form inside an action sheet and enables the sheet's positive button only
 * while the form is valid. The constructor inflates the layout, binds the three fields, then reads
 * the signed-in user's socials to decide whether the current-password field is shown and watched.
 * Every watched edit reaches afterTextChanged, which re-runs isValid and passes the result to the
 * action sheet, so setActionSheet must be called before the user can type.
 */
package com.valdato.snuppsdroid.presentation.settings;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserSocials;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.ActionSheet;
import com.valdato.snuppsdroid.widget.ActionSheetView;

import java.util.regex.Pattern;

public class ChangePasswordView extends ConstraintLayout
    implements TextWatcher, ActionSheetView
{
    /**
     * matches() needs the whole text to fit, so this requires at least six characters with no line
     * break: "abc12" fails and "abc123" passes.
     */
    private static final Pattern PASSWORD_REGEX_PATTERN = Pattern.compile(".{6,}$");

    @BindView(R.id.current_password)
    EditText currentPasswordEditText;

    @BindView(R.id.new_password)
    EditText newPasswordEditText;

    @BindView(R.id.confirm_password)
    EditText confirmPasswordEditText;

    /**
     * Decides whether the current password is shown, required by isValid and returned by
     * getCurrentPassword.
     */
    private boolean canLoginWithEmail;
    private ActionSheet actionSheet;

    public ChangePasswordView(Context context)
    {
        this(context, null);
    }

    public ChangePasswordView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ChangePasswordView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.change_password_dialog, this);
        ButterKnife.bind(this);

        initializeView();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    /**
     * Runs after any edit in a watched field; the other two watcher callbacks stay empty because
     * only the final text matters.
     */
    @Override
    public void afterTextChanged(Editable s)
    {
        actionSheet.setPositiveButtonEnabled(isValid());
    }

    @Override
    public ActionSheet getActionSheet()
    {
        return actionSheet;
    }

    @Override
    public void setActionSheet(ActionSheet actionSheet)
    {
        this.actionSheet = actionSheet;
    }

    /**
     * The current password is required only when email login is possible; the new password must be
     * non-blank, at least six characters, and pass StringUtil.equals against the confirmation.
     * Without email login, new "secret1" with confirm "secret1" gives true, and confirm "secret2"
     * gives false.
     */
    public boolean isValid()
    {
        Editable currentPwd = currentPasswordEditText.getText();
        Editable newPwd = newPasswordEditText.getText();
        Editable confirmPwd = confirmPasswordEditText.getText();

        return (!canLoginWithEmail || !StringUtil.isNullOrWhitespace(currentPwd)) &&
            !StringUtil.isNullOrWhitespace(newPwd) &&
            PASSWORD_REGEX_PATTERN.matcher(newPwd).matches() &&
            StringUtil.equals(newPwd, confirmPwd);
    }

    /**
     * The typed current password; empty when email login is not possible and the field is hidden.
     */
    public String getCurrentPassword()
    {
        return canLoginWithEmail ? currentPasswordEditText.getText().toString() : "";
    }

    public String getNewPassword()
    {
        return newPasswordEditText.getText().toString();
    }

    private void initializeView()
    {
        setId(generateViewId());

        UserSocials userSocials = User.getMe().getUserSocials();
        // A missing value counts as false, so the field stays hidden and isValid skips it.
        canLoginWithEmail = userSocials.getCanLoginWithEmail() == null ? false : userSocials.getCanLoginWithEmail();

        if (canLoginWithEmail) {
            currentPasswordEditText.setVisibility(VISIBLE);
            currentPasswordEditText.addTextChangedListener(this);

        } else {
            currentPasswordEditText.setVisibility(GONE);
            // Keeps the hidden field from triggering validation.
            currentPasswordEditText.removeTextChangedListener(this);
        }

        // Both new-password fields are watched whatever the email login flag is.
        newPasswordEditText.addTextChangedListener(this);
        confirmPasswordEditText.addTextChangedListener(this);
    }
}
