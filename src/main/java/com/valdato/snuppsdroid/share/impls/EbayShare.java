/*
 * Starts an eBay listing for an Item. It opens a new listing session from ShopPersistence, marks
 * the eBay selling tip as read, prefills the listing title and description from the item, and then
 * starts the session.
 */
package com.valdato.snuppsdroid.share.impls;

import android.content.Context;

import com.valdato.snuppsdroid.data.shop.EBayListingSession;
import com.valdato.snuppsdroid.data.shop.ShopListingAuthority;
import com.valdato.snuppsdroid.data.shop.ShopPersistence;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ItemAttribute;
import com.valdato.snuppsdroid.share.ShareType;
import com.valdato.snuppsdroid.tips.service.TipReadAction;
import com.valdato.snuppsdroid.tips.service.TipsAndTricksService;

public final class EbayShare extends AbstractShare<Item> {
    public EbayShare() {
        super(ShareType.EBAY);
    }

    @Override
    public final void share(Item item) {
        // A null item fails on item.getTitle below, because there is no null check here.
        Context context = getContext();

        // eBay로 Item 공유를 하기 위해...
        final EBayListingSession session = (EBayListingSession) ShopPersistence.getInstance(context)
                .newSession(context, item, ShopListingAuthority.EBAY);
        TipsAndTricksService.markAsRead(context, TipReadAction.TradeEbaySell);

        // Prefill happens before start, so the session begins with the item's title and its
        // DESCRIPTION attribute.
        session.getCurrentEbayListing().setTitle(item.getTitle());
        session.getCurrentEbayListing().setDescription(item.getAttributes().get(ItemAttribute.DESCRIPTION.getName()));
        session.start(new EBayListingSession.SessionRecord(context, item, 1, true));
    }
}
