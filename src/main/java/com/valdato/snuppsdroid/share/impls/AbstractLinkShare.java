/*
 * Base for shares whose payload is a URL string, adding the ShareUrl contract on top of
 * AbstractShare.
 */
package com.valdato.snuppsdroid.share.impls;

import com.valdato.snuppsdroid.share.ShareType;

public abstract class AbstractLinkShare extends AbstractShare<String> implements ShareUrl {

    public AbstractLinkShare(ShareType shareType) {
        super(shareType);
    }
}
