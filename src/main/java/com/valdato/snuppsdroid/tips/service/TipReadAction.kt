/*
 * Lists the in-app actions that can mark a tip as read, each carrying the key that
 * TipsAndTricksService.markAsRead compares against Tip.key from the downloaded sections.
 */
package com.valdato.snuppsdroid.tips.service

/**
 * An action whose key matches no downloaded tip is silently ignored, so a key only has an effect
 * once the served tips use the same string, and matching uses equals, so case must agree.
 */
enum class TipReadAction(val key: String) {
    // Organize
    OrganizeAddItem("organizeAddItem"),
    OrganizeAddImages("organizeAddImages"),
    OrganizeCreateMoment("organizeCreateMoment"),
    OrganizeCreateShelf("organizeCreateShelf"),
    OrganizeShelf("organizeShelf"),
    OrganizeMoveItems("organizeMoveItems"),
    // Discover
    DiscoverFind("discoverFind"),
    DiscoverGroups("discoverGroups"),
    // Share
    ShareItemOthers("shareItemOthers"),
    ShareItemSocial("shareItemSocial"),
    ShareItemGroup("shareItemGroup"),
    // Socialize
    SocializeMessage("socializeMessage"),
    SocializeComment("socializeComment"),
    SocializeWow("socializeWow"),
    SocializeWatch("socializeWatch"),
    SocializeFollow("socializeFollow"),
    // Friends
    FriendsFindFriends("friendsFindFriends"),
    FriendsInviteFriends("friendsInviteFriends"),
    // Trade
    TradeEbaySell("tradeEbaySell"),
    TradeEbayBuy("tradeEbayBuy"),
    TradeAcceptOffers("tradeAcceptOffers"),
    TradeSetMinimumOffer("tradeSetMinimumOffer"),
    TradeAcceptOffer("tradeAcceptOffer"),
    TradeEndOffers("tradeEndOffers"),
    TradeMakeOffer("tradeMakeOffer"),
    TradeChangeOffer("tradeChangeOffer"),
    TradeWithdrawOffer("tradeWithdrawOffer"),
    // Privacy
    PrivacyProtectProfile("privacyProtectProfile"),
    PrivacyPrivateShelf("privacyPrivateShelf"),
    PrivacyPrivateImage("privacyPrivateImage"),
    PrivacyBlockUsers("privacyBlockUsers"),
    PrivacyReportContent("privacyReportContent")
}
