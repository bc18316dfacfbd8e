/*
 * Provides the shared base for shares that hand content to another app through an explicit Intent.
 * A caller first tests candidate ResolveInfo entries with isAvailable, stores the match with
 * setResolveInfo, and then calls share, which asks the subclass to build the Intent and starts it
 * from the stored context. Subclasses read the stored ResolveInfo to target the chosen app, so
 * setResolveInfo must happen before share.
 */
package com.valdato.snuppsdroid.share.impls;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.valdato.snuppsdroid.share.ShareType;
import com.valdato.snuppsdroid.util.LogUtil;

public abstract class AbstractIntentShare extends AbstractShare<IntentShareParam> {
    /**
     * Chosen target app, null until setResolveInfo is called; each subclass's shareIntent returns
     * null while it is unset.
     */
    private ResolveInfo resolveInfo = null;
    private final String matchPackage;
    private final String matchName;

    public AbstractIntentShare(ShareType shareType, String matchPackage, String matchName) {
        super(shareType);
        this.matchPackage = matchPackage;
        this.matchName = matchName;
    }

    public String getMatchPackage() {
        return matchPackage;
    }

    public String getMatchName() {
        return matchName;
    }

    @Override
    public void share(IntentShareParam model) {
        // A null context or model stops here with only a warning, so nothing is launched.
        if (getContext() == null || model == null) {
            LogUtil.warn("ShareIntent context is null");
            return;
        }
        Intent shareIntent = shareIntent(model);

        if (shareIntent == null) {
            LogUtil.warn("Intent is null");
            return;
        }

        // Uses whatever context was set through setContext.
        getContext().startActivity(shareIntent);
    }

    /**
     * Must return null when an Intent cannot be built; share treats null as a reason to stop.
     */
    protected abstract Intent shareIntent(IntentShareParam intentSharemodel);

    public final ResolveInfo getResolveInfo() {
        return resolveInfo;
    }

    public void setResolveInfo(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }

    /**
     * 입력된 resolveInfo의 packageName이 matchPackage를, name이 matchName(지정된 경우)을
     * 대소문자 구분 없이 포함하면 True를 돌려주고 그렇지 않으면 False를 돌려준다.
     * @param inputResolveInfo 입력 ResolveInfo
     * @return 공유 가능성
     */
    public boolean isAvailable(ResolveInfo inputResolveInfo) {
        // Read through the getters so that a subclass override, such as one that resolves the
        // package at run time, takes effect here.
        String targetPackageName = getMatchPackage();
        String targetName = getMatchName();

        if (inputResolveInfo == null || targetPackageName == null) {
            return false;
        }

        // Substring match ignoring case; for example, matchPackage "com.instagram.android" matches
        // a packageName of "com.instagram.android" or any longer name that contains it.
        boolean matched = inputResolveInfo.activityInfo.packageName.toLowerCase().contains(targetPackageName.toLowerCase());
        if (targetName == null) {
            return matched;
        }

        return matched && inputResolveInfo.activityInfo.name.toLowerCase().contains(targetName.toLowerCase());

    }
}
