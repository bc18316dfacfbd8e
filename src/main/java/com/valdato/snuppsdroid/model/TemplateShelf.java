/*
 * Describes one predefined shelf template. An integer key picks both a localised title and a set
 * of four drawable resource ids, while an optional interest id and a public flag say when the
 * template applies and how it is shared. The title is looked up once, in the constructor, through
 * a key-based switch that mirrors the icon switch in getItemViews, so the two switches must cover
 * the same keys. TemplateShelves builds and reads instances, reaching the package-private fields
 * directly. toJSON turns one instance into the object sent when template shelves are saved.
 */
package com.valdato.snuppsdroid.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.resources.I18n;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateShelf
{
    /**
     * Template keys run from 1 to 28 with no gaps. Each is a case label in both getItemViews and
     * getLocalisedTemplateShelfName, so a new key needs a case in each or it falls to the default
     * empty icon set and empty title.
     */
    static final int MY_FAVORITE_THINGS_TEMPLATE = 1;
    static final int TRAVEL_BAG_TEMPLATE = 2;
    static final int SNEAKERS_TEMPLATE = 3;
    static final int FASHION_TEMPLATE = 4;
    static final int OUTFITS_TEMPLATE = 5;
    static final int SHOES_TEMPLATE = 6;
    static final int HATS_TEMPLATE = 7;
    static final int MAKEUP_TEMPLATE = 8;
    static final int NAIL_POLISH_TEMPLATE = 9;
    static final int WATCHES_TEMPLATE = 10;
    static final int JEWELRY_TEMPLATE = 11;
    static final int HOME_DECOR_TEMPLATE = 12;
    static final int MOVIES_TEMPLATE = 13;
    static final int MUSIC_TEMPLATE = 14;
    static final int GAMES_TEMPLATE = 15;
    static final int CONSOLES_TEMPLATE = 16;
    static final int FOOD_TEMPLATE = 17;
    static final int CRAFTS_TEMPLATE = 18;
    static final int ART_TEMPLATE = 19;
    static final int COLLECTIBLES_TEMPLATE = 20;
    static final int BOOKS_TEMPLATE = 21;
    static final int COMICS_TEMPLATE = 22;
    static final int VINYL_FIGURES_TEMPLATE = 23;
    static final int TOYS_TEMPLATE = 24;
    static final int TECH_GEAR_TEMPLATE = 25;
    static final int CARD_COLLECTION_TEMPLATE = 26;
    static final int SPORTS_TEMPLATE = 27;
    static final int VINTAGE_TEMPLATE = 28;

    /**
     * Localised title resolved from key at construction. TemplateShelves compares templates and
     * user shelves by this value when it deduplicates, finds or matches them, so it acts as the
     * template's identity there rather than key.
     */
    CharSequence shelfName;
    /**
     * Interest id this template is tied to, or null for a template offered whatever the user's
     * interests are. TemplateShelves.create keeps a template with a non-null id only when the user
     * has an interest with an equal id.
     */
    String interestId;
    /**
     * Written as the "public" value by toJSON and copied onto new Shelf objects by
     * TemplateShelves.getSuggestedShelf.
     */
    boolean isPublic;

    /**
     * Only selects the case in getItemViews after construction; it is not serialised by toJSON.
     */
    private final int key;

    /**
     * The title is resolved right away with the given context and the context is not stored, so
     * the name reflects that context's locale at construction and does not follow later changes.
     */
    TemplateShelf(Context context, String interestId, int key, boolean isPublic)
    {
        this.key = key;
        shelfName = getLocalisedTemplateShelfName(context, key);
        this.interestId = interestId;
        this.isPublic = isPublic;
    }

    public CharSequence getShelfName()
    {
        return shelfName;
    }

    public String getInterestId()
    {
        return interestId;
    }

    /**
     * Returns four drawable resource ids for this template's key, or an empty array for an unknown
     * key, so callers must handle a length of zero. A new array is built on every call, so a
     * caller may change it without affecting other callers.
     */
    @NonNull
    public int[] getItemViews()
    {
        switch (key)
        {
            // Favourites is one of the two templates with no interest id, so create always offers
            // it. Its icons are borrowed from the fashion, watches and sports sets.
            case MY_FAVORITE_THINGS_TEMPLATE:
                return new int[] {
                    R.drawable.icon_template_shelf_clothes_jacket,
                    R.drawable.icon_template_shelf_sports_rollerblade,
                    R.drawable.icon_template_shelf_technology_watch,
                    R.drawable.icon_template_shelf_sports_trophy
                };
            // Travel bag is the other template create always offers. Its laptop icon also appears
            // in the tech gear set.
            case TRAVEL_BAG_TEMPLATE:
                return new int[] {
                    R.drawable.icon_template_shelf_technology_camera,
                    R.drawable.icon_template_shelf_technology_headphones,
                    R.drawable.icon_template_shelf_technology_laptop,
                    R.drawable.icon_template_shelf_travel_passport
                };
            case SNEAKERS_TEMPLATE:
                return new int[] {
                    R.drawable.icon_template_shelf_shoes_sneaker,
                    R.drawable.icon_template_shelf_shoes_hi_top_sneaker,
                    R.drawable.icon_template_shelf_shoes_midsole,
                    R.drawable.icon_template_shelf_shoes_vans
                };
            // FASHION_TEMPLATE is created twice in the preset table under two interest ids, yet
            // both instances get this same set, because icons depend only on key.
            case FASHION_TEMPLATE:
                return new int[] {
                    R.drawable.icon_template_shelf_clothes_jacket,
                    R.drawable.icon_template_shelf_clothes_baseball_cap,
                    R.drawable.icon_template_shelf_shoes_hi_boot,
                    R.drawable.icon_template_shelf_accessories_shades
                };
            // Like fashion, the outfits template appears twice in the preset table and both copies
            // share this set.
            case OUTFITS_TEMPLATE:
                return new int[] {
                    R.drawable.icon_template_shelf_outfit_1,
                    R.drawable.icon_template_shelf_outfit_2,
                    R.drawable.icon_template_shelf_outfit_3,
                    R.drawable.icon_template_shelf_outfit_4
                };
            // Shares the high boot with the fashion set and the plain sneaker with the sneakers
            // set; it is also one of the three keys listed twice in the preset table.
            case SHOES_TEMPLATE:
                return new int[] {
                        R.drawable.icon_template_shelf_shoes_boot,
                        R.drawable.icon_template_shelf_shoes_hi_boot,
                        R.drawable.icon_template_shelf_shoes_sneaker,
                        R.drawable.icon_template_shelf_shoes_sandal
                };
            // The baseball cap here is the same resource used in the fashion set.
            case HATS_TEMPLATE:
                return new int[] {
                    R.drawable.icon_template_shelf_clothes_baseball_cap,
                    R.drawable.icon_template_shelf_hats_coconut,
                    R.drawable.icon_template_shelf_hats_beanie,
                    R.drawable.icon_template_shelf_hats_generic
                };
            case MAKEUP_TEMPLATE:
                return new int[] {
                    R.drawable.icon_template_shelf_makeup_brush,
                    R.drawable.icon_template_shelf_makeup_powder,
                    R.drawable.icon_template_shelf_makeup_mirror,
                    R.drawable.icon_template_shelf_makeup_lipstick
                };
            case NAIL_POLISH_TEMPLATE:
                return new int[] {
                    R.drawable.icon_template_shelf_nails_nail,
                    R.drawable.icon_template_shelf_nails_polish,
                    R.drawable.icon_template_shelf_nails_polish_round,
                    R.drawable.icon_template_shelf_nails_polish_open
                };
            // The technology watch icon is shared with the favourites set.
            case WATCHES_TEMPLATE:
                return new int[] {
                    R.drawable.icon_template_shelf_watches_pocket,
                    R.drawable.icon_template_shelf_watches_square,
                    R.drawable.icon_template_shelf_technology_watch,
                    R.drawable.icon_template_shelf_watches_watch
                };
            case JEWELRY_TEMPLATE:
                return new int[] {
                    R.drawable.icon_template_shelf_jewelry_necklace,
                    R.drawable.icon_template_shelf_jewelry_ring,
                    R.drawable.icon_template_shelf_jewelry_diamond,
                    R.drawable.icon_template_shelf_jewelry_bracelet
                };
            // Both the painting and the plant from this set are reused, by the art and crafts sets
            // respectively.
            case HOME_DECOR_TEMPLATE:
                return new int[] {
                    R.drawable.icon_template_shelf_home_decor_lamp,
                    R.drawable.icon_template_shelf_home_decor_painting,
                    R.drawable.icon_template_shelf_home_decor_lounger,
                    R.drawable.icon_template_shelf_home_decor_plant
                };
            case MOVIES_TEMPLATE:
                return new int[] {
                    R.drawable.icon_template_shelf_movies_comedy,
                    R.drawable.icon_template_shelf_movies_horror,
                    R.drawable.icon_template_shelf_movies_action,
                    R.drawable.icon_template_shelf_movies_drama
                };
            case MUSIC_TEMPLATE:
                return new int[] {
                    R.drawable.icon_template_shelf_music_acoustic,
                    R.drawable.icon_template_shelf_music_blues,
                    R.drawable.icon_template_shelf_music_classic,
                    R.drawable.icon_template_shelf_music_rock
                };
            // Each of these four ids is used only by this template.
            case GAMES_TEMPLATE:
                return new int[] {
                    R.drawable.icon_template_shelf_games_pacman,
                    R.drawable.icon_template_shelf_games_pacman_ghost,
                    R.drawable.icon_template_shelf_games_tetris,
                    R.drawable.icon_template_shelf_games_breakout
                };
            // The game controller is shared with the tech gear set, and the handheld console icon
            // with the toys set.
            case CONSOLES_TEMPLATE:
                return new int[] {
                    R.drawable.icon_template_shelf_games_console,
                    R.drawable.icon_template_shelf_technology_game_controller,
                    R.drawable.icon_template_shelf_technology_games_classic,
                    R.drawable.icon_template_shelf_games_game_boy
                };
            case FOOD_TEMPLATE:
                return new int[] {
                    R.drawable.icon_template_shelf_food_fast,
                    R.drawable.icon_template_shelf_food_spaghetti,
                    R.drawable.icon_template_shelf_food_pretzel,
                    R.drawable.icon_template_shelf_food_carrot
                };
            // Only the last two ids are craft-specific; the first two are borrowed from the home
            // decor and jewelry sets.
            case CRAFTS_TEMPLATE:
                return new int[] {
                    R.drawable.icon_template_shelf_home_decor_plant,
                    R.drawable.icon_template_shelf_jewelry_bracelet,
                    R.drawable.icon_template_shelf_crafts_yarn,
                    R.drawable.icon_template_shelf_crafts_needle
                };
            // The first id is the home decor painting, so the art and home decor sets overlap by
            // one icon.
            case ART_TEMPLATE:
                return new int[] {
                        R.drawable.icon_template_shelf_home_decor_painting,
                        R.drawable.icon_template_shelf_art_painting,
                        R.drawable.icon_template_shelf_art_sculpture,
                        R.drawable.icon_template_shelf_art_drawing
                };
            // Draws entirely on icons from the cards, sports and hats sets.
            case COLLECTIBLES_TEMPLATE:
                return new int[] {
                    R.drawable.icon_template_shelf_cards_playing,
                    R.drawable.icon_template_shelf_sports_football,
                    R.drawable.icon_template_shelf_hats_generic,
                    R.drawable.icon_template_shelf_sports_trophy
                };

            // Each of these four ids is used only by this template.
            case BOOKS_TEMPLATE:
                return new int[] {
                        R.drawable.icon_template_shelf_book_crime,
                        R.drawable.icon_template_shelf_book_horror,
                        R.drawable.icon_template_shelf_book_romance,
                        R.drawable.icon_template_shelf_book_sci_fi
                };

            case COMICS_TEMPLATE:
                return new int[] {
                        R.drawable.icon_template_shelf_comics_batman,
                        R.drawable.icon_template_shelf_comics_flash,
                        R.drawable.icon_template_shelf_comics_hero,
                        R.drawable.icon_template_shelf_comics_skull
                };

            case VINYL_FIGURES_TEMPLATE:
                return new int[] {
                        R.drawable.icon_template_shelf_figures_funko_batman,
                        R.drawable.icon_template_shelf_figures_funko_fred,
                        R.drawable.icon_template_shelf_figures_funko_pac,
                        R.drawable.icon_template_shelf_figures_funko_calvin
                };

            // The trailing comma after the last id is allowed in a Java array initialiser and adds
            // no element, so this set still has four entries.
            case TOYS_TEMPLATE:
                return new int[] {
                        R.drawable.icon_template_shelf_games_game_boy,
                        R.drawable.icon_template_shelf_toys_car,
                        R.drawable.icon_template_shelf_toys_gun,
                        R.drawable.icon_template_shelf_figures_funko_batman,
                };

            // The laptop is shared with the travel bag set, and the controller with the consoles
            // set.
            case TECH_GEAR_TEMPLATE:
                return new int[] {
                        R.drawable.icon_template_shelf_technology_phone,
                        R.drawable.icon_template_shelf_technology_microphone,
                        R.drawable.icon_template_shelf_technology_laptop,
                        R.drawable.icon_template_shelf_technology_game_controller
                };

            case CARD_COLLECTION_TEMPLATE:
                return new int[] {
                        R.drawable.icon_template_shelf_cards_magic,
                        R.drawable.icon_template_shelf_cards_magic_gathering,
                        R.drawable.icon_template_shelf_cards_playing,
                        R.drawable.icon_template_shelf_cards_pokemon
                };

            // The rollerblade and trophy here also appear in the favourites set.
            case SPORTS_TEMPLATE:
                return new int[] {
                        R.drawable.icon_template_shelf_sports_rollerblade,
                        R.drawable.icon_template_shelf_sports_baseball,
                        R.drawable.icon_template_shelf_sports_football,
                        R.drawable.icon_template_shelf_sports_trophy
                };

            // Mixes ids from the accessories, outfits, hats and sports groups.
            case VINTAGE_TEMPLATE:
                return new int[] {
                        R.drawable.icon_template_shelf_accessories_shades,
                        R.drawable.icon_template_shelf_outfits_shirt,
                        R.drawable.icon_template_shelf_hats_generic,
                        R.drawable.icon_template_shelf_sports_football
                };

            // Reached for any key outside 1 to 28; returning an empty array keeps the @NonNull
            // contract instead of returning null.
            default:
                return new int[0];
        }
    }

    /**
     * Builds the per-shelf object that TemplateShelves.save places in its "shelves" array.
     * interestId and the icons are left out, and isTemplate is always true. The name goes through
     * toString so any CharSequence is stored as a plain string. put can throw JSONException, which
     * save reports to its listener.
     */
    JSONObject toJSON() throws JSONException
    {
        JSONObject json = new JSONObject();
        json.put("name", shelfName.toString());
        json.put("public", isPublic);
        json.put("isTemplate", true);
        return json;
    }

    /**
     * Maps a key to its title through I18n with the given context. The order of cases matches the
     * icon switch so the two are easy to keep in step.
     */
    private static CharSequence getLocalisedTemplateShelfName(Context context, int key)
    {
        switch (key)
        {
            case MY_FAVORITE_THINGS_TEMPLATE:
                return I18n.shelfTemplateFavoriteThingsTitle(context);

            case TRAVEL_BAG_TEMPLATE:
                return I18n.shelfTemplateTravelBagTitle(context);

            case SNEAKERS_TEMPLATE:
                return I18n.shelfTemplateSneakersTitle(context);

            case FASHION_TEMPLATE:
                return I18n.shelfTemplateFashionTitle(context);

            case OUTFITS_TEMPLATE:
                return I18n.shelfTemplateOutfitsTitle(context);

            case SHOES_TEMPLATE:
                return I18n.shelfTemplateShoesTitle(context);

            case HATS_TEMPLATE:
                return I18n.shelfTemplateHatsTitle(context);

            case MAKEUP_TEMPLATE:
                return I18n.shelfTemplateMakeupTitle(context);

            case NAIL_POLISH_TEMPLATE:
                return I18n.shelfTemplateNailPolishTitle(context);

            case WATCHES_TEMPLATE:
                return I18n.shelfTemplateWatchesTitle(context);

            case JEWELRY_TEMPLATE:
                return I18n.shelfTemplateJewelryTitle(context);

            case HOME_DECOR_TEMPLATE:
                return I18n.shelfTemplateHomeDecorTitle(context);

            case MOVIES_TEMPLATE:
                return I18n.shelfTemplateMoviesTitle(context);

            case MUSIC_TEMPLATE:
                return I18n.shelfTemplateMusicTitle(context);

            case GAMES_TEMPLATE:
                return I18n.shelfTemplateGamesTitle(context);

            case CONSOLES_TEMPLATE:
                return I18n.shelfTemplateConsolesTitle(context);

            case FOOD_TEMPLATE:
                return I18n.shelfTemplateFoodTitle(context);

            case CRAFTS_TEMPLATE:
                return I18n.shelfTemplateCraftsTitle(context);

            case ART_TEMPLATE:
                return I18n.shelfTemplateArtTitle(context);

            case COLLECTIBLES_TEMPLATE:
                return I18n.shelfTemplateCollectiblesTitle(context);

            case BOOKS_TEMPLATE:
                return I18n.shelfTemplateBooksTitle(context);

            case COMICS_TEMPLATE:
                return I18n.shelfTemplateComicsTitle(context);

            case VINYL_FIGURES_TEMPLATE:
                return I18n.shelfTemplateVinylFiguresTitle(context);

            case TOYS_TEMPLATE:
                return I18n.shelfTemplateToysTitle(context);

            case TECH_GEAR_TEMPLATE:
                return I18n.shelfTemplateTechGearTitle(context);

            case CARD_COLLECTION_TEMPLATE:
                return I18n.shelfTemplateCardCollectionTitle(context);

            case SPORTS_TEMPLATE:
                return I18n.shelfTemplateSportsTitle(context);

            case VINTAGE_TEMPLATE:
                return I18n.shelfTemplateVintageTitle(context);

            // An unknown key yields an empty title rather than null, so shelfName is never null
            // and the equals calls in TemplateShelves can run on it.
            default:
                return "";
        }
    }
}
