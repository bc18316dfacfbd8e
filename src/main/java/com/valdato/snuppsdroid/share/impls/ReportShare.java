/*
 * Opens the report screen that matches the runtime type of the given model.
 */
package com.valdato.snuppsdroid.share.impls;

import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.share.ShareType;
import com.valdato.snuppsdroid.ui.ActivityLauncher;

public final class ReportShare extends AbstractShare<Model> {
    public ReportShare() {
        super(ShareType.REPORT);
    }

    @Override
    public final void share(Model t) {
        // Nothing is opened without a context.
        if (getContext() == null) {
            return;
        }

        // Dispatches on the runtime type, where the first matching check wins; null or any other
        // type falls through and nothing happens.
        if (t instanceof Item) {
            Item item = (Item) t;
            ActivityLauncher.launchReportItem(getContext(), item);
        } else if (t instanceof Snuppdate) {
            Snuppdate snuppdate = (Snuppdate) t;
            ActivityLauncher.launchReportSnuppdate(getContext(), snuppdate);
        } else if (t instanceof Shelf) {
            Shelf shelf = (Shelf) t;
            ActivityLauncher.launchReportShelf(getContext(), shelf);
        } else if (t instanceof User) {
            User user = (User) t;
            ActivityLauncher.launchReportUser(getContext(), user);
        } else if (t instanceof Group) {
            Group group = (Group) t;
            ActivityLauncher.launchReportGroup(getContext(), group);
        } else if (t instanceof GroupPost) {
            GroupPost groupPost = (GroupPost) t;
            // Each branch passes the context and the cast model to its own ActivityLauncher
            // method.
            ActivityLauncher.launchReportGroupPost(getContext(), groupPost);
        }
    }
}
