/*
 * Builds and saves the set of template shelves offered to a user, drawing every candidate from one
 * fixed preset table that pairs each template key with an optional interest id. create filters
 * that table by the user's interests and drops repeated names through add, and save posts the kept
 * shelves as one JSON body to the user's shelves endpoint. find, isTemplateShelf and
 * getSuggestedShelf read the same table to match names or to turn presets into new Shelf objects.
 * Each of them rebuilds the table, so titles follow the context passed in.
 */
package com.valdato.snuppsdroid.model;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.collection.IterableUtil;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TemplateShelves extends ModelObject
{
    /**
     * Shelves that save will post. Only create fills it, through add, which keeps titles unique.
     */
    @NonNull
    private final List<TemplateShelf> list = new ArrayList<>();

    /**
     * Private so that instances come only from create.
     */
    private TemplateShelves() { }

    @NonNull
    public static TemplateShelves create(Context context, List<Interest> interests)
    {
        final TemplateShelves list = new TemplateShelves();

        // A null context gives an empty list with a warning instead of an exception; saving that
        // list would post an empty shelves array.
        if (context == null)
        {
            LogUtil.warn("Unable to create template shelves because, context is null.");
            return list;
        }

        // Indices 0 and 1 are the presets with a null interest id; they are added unconditionally,
        // which is why the loop starts at 2.
        TemplateShelf[] preset = getPresetTemplates(context);
        list.add(preset[0]);  // favorite things template
        list.add(preset[1]);  // travel bag template

        for (int i = 2; i < preset.length; i++)
        {
            TemplateShelf shelf = preset[i];
            // Presets that share a key but differ in interest id share a title, and add keeps only
            // the first. A user with interests "6" and "5" gets one fashion shelf, from the "6"
            // entry; a user with only "5" gets it from the "5" entry.
            if (interestExists(interests, shelf.interestId))
                list.add(shelf);
        }

        return list;
    }

    @Nullable
    public static TemplateShelf find(@NonNull Context context, @NonNull String shelfName)
    {
        // Passes a predicate on the localised title to IterableUtil.find; the match depends on the
        // context's locale, and the whole preset table is rebuilt on each call.
        return IterableUtil.find(getPresetTemplates(context), shelf -> shelf.shelfName.equals(shelfName));
    }

    /**
     * Gets only the suggested shelves that don't already exist as shelves.
     *
     * @return A list of shelves.
     */
    @NonNull
    public static ArrayList<Shelf> getSuggestedShelf(@NonNull Context context, @NonNull Shelves shelves)
    {
        final ArrayList<Shelf> result = new ArrayList<>();
        // Uses the name-deduplicated presets, so keys listed twice produce only one suggestion.
        final ArrayList<TemplateShelf> presetShelves = getPresetShelves(context);

        for (TemplateShelf preset : presetShelves)
        {
            String shelfName = preset.shelfName.toString();
            // The check uses the localised title, so any existing shelf with that name suppresses
            // the suggestion.
            if (!shelves.isNameTaken(shelfName))
            {
                Shelf shelf = Shelf.getNew();
                // If Shelf.getNew gives null, the suggestions built so far are returned and the
                // remaining presets are skipped.
                if (shelf == null)
                    return result;

                shelf.setTemplate(true);
                shelf.setPrivacyPublic(preset.isPublic);
                shelf.setName(shelfName);
                result.add(shelf);
            }
        }

        // Then removes from the suggestions any entry equal to an existing template shelf, by
        // Shelf's own equality; List.remove drops at most one match per call.
        for (Shelf shelf : shelves.getShelves())
        {
            if (shelf.isTemplate())
                result.remove(shelf);
        }

        return result;
    }

    public static boolean isTemplateShelf(@NonNull Context context, String shelfName)
    {
        // Null, empty or whitespace names are never templates, and they return before the preset
        // table is built.
        if (StringUtil.isNullOrWhitespace(shelfName))
            return false;

        TemplateShelf[] templates = getPresetTemplates(context);
        for (TemplateShelf shelf : templates)
        {
            // The comparison is against titles in the given context's locale, so a name saved
            // under another locale does not match.
            if (shelf.shelfName.equals(shelfName))
                return true;
        }

        return false;
    }

    @Override
    public final void save(@NonNull final RestListener listener)
    {
        try
        {
            // The body has the shape {"shelves": [ ... ]}, with one toJSON object per kept
            // template, in list order.
            JSONObject json = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (TemplateShelf shelf : list)
            {
                JSONObject shelfJson = shelf.toJSON();
                jsonArray.put(shelfJson);
            }

            json.put("shelves", jsonArray);

            // The record carries the target URI, the POST verb, the serialised body and the
            // listener, and restApiManager carries out the request.
            SaveRecord saveRecord = new SaveRecord(getUri(), RestVerb.POST, json.toString(), null, listener);
            restApiManager.save(saveRecord);
        }
        catch (JSONException exception)
        {
            // A JSONException from toJSON or put is reported to the same listener as a failed
            // update instead of being thrown.
            listener.onFailure(new UpdateRecord(new RestResponse(exception)));
        }
    }

    @Override
    public final String getUri()
    {
        // For a session user id of 42 this gives "/users/42/shelves".
        return "/users/" + restApiManager.getSession().getUserId() + "/shelves";
    }

    /**
     * Appends the shelf only when no entry has an equal title; this is a linear scan, and the
     * first shelf with a given title wins.
     */
    private void add(TemplateShelf shelf)
    {
        for (TemplateShelf entry: list)
        {
            if (entry.shelfName.equals(shelf.shelfName))
                return;
        }

        list.add(shelf);
    }

    private static boolean interestExists(List<Interest> interestList, String interestId)
    {
        // A null id means the template is not tied to an interest, so it always passes.
        if (interestId == null)
            return true;

        for (Interest interest : interestList)
        {
            // Ids are compared with equals; with an empty interest list, any non-null id fails.
            if (interest.getInterestId().equals(interestId))
                return true;
        }

        return false;
    }

    @Override
    public final void readFromJson(JSONObject json) { }

    /**
     * Keeps the first preset for each distinct title, in table order. The 31 table entries list
     * fashion, outfits and shoes twice, so when each key has its own title the result holds 28
     * shelves.
     */
    @NonNull
    private static ArrayList<TemplateShelf> getPresetShelves(@NonNull Context context)
    {
        ArrayList<TemplateShelf> result = new ArrayList<>();
        TemplateShelf[] presetTemplates = getPresetTemplates(context);

        for (TemplateShelf entry : presetTemplates)
        {
            if (!IterableUtil.any(result, shelf -> shelf.shelfName.equals(entry.shelfName)))
                result.add(entry);
        }

        return result;
    }

    /**
     * Order matters. create treats indices 0 and 1 as the always-offered shelves, and both create
     * and getPresetShelves keep the first of any equal titles. A key listed under several interest
     * ids is offered when the user has any one of them.
     */
    @NonNull
    private static TemplateShelf[] getPresetTemplates(@NonNull Context context)
    {
        return new TemplateShelf[]
        {
            new TemplateShelf(context, null, TemplateShelf.MY_FAVORITE_THINGS_TEMPLATE, false),
            new TemplateShelf(context, null, TemplateShelf.TRAVEL_BAG_TEMPLATE, false),
            new TemplateShelf(context, "8", TemplateShelf.SNEAKERS_TEMPLATE, true),
            new TemplateShelf(context, "6", TemplateShelf.FASHION_TEMPLATE, true),
            new TemplateShelf(context, "6", TemplateShelf.OUTFITS_TEMPLATE, true),
            new TemplateShelf(context, "6", TemplateShelf.SHOES_TEMPLATE, true),
            new TemplateShelf(context, "5", TemplateShelf.FASHION_TEMPLATE, true),
            new TemplateShelf(context, "5", TemplateShelf.OUTFITS_TEMPLATE, true),
            new TemplateShelf(context, "5", TemplateShelf.SHOES_TEMPLATE, true),
            new TemplateShelf(context, "47", TemplateShelf.HATS_TEMPLATE, true),
            new TemplateShelf(context, "32", TemplateShelf.MAKEUP_TEMPLATE, true),
            new TemplateShelf(context, "14", TemplateShelf.NAIL_POLISH_TEMPLATE, true),
            new TemplateShelf(context, "40", TemplateShelf.WATCHES_TEMPLATE, true),
            new TemplateShelf(context, "41", TemplateShelf.JEWELRY_TEMPLATE, true),
            new TemplateShelf(context, "28", TemplateShelf.HOME_DECOR_TEMPLATE, true),
            new TemplateShelf(context, "44", TemplateShelf.MOVIES_TEMPLATE, true),
            new TemplateShelf(context, "44", TemplateShelf.MUSIC_TEMPLATE, true),
            new TemplateShelf(context, "15", TemplateShelf.GAMES_TEMPLATE, true),
            new TemplateShelf(context, "15", TemplateShelf.CONSOLES_TEMPLATE, true),
            new TemplateShelf(context, "31", TemplateShelf.FOOD_TEMPLATE, true),
            new TemplateShelf(context, "35", TemplateShelf.CRAFTS_TEMPLATE, true),
            new TemplateShelf(context, "10", TemplateShelf.ART_TEMPLATE, true),
            new TemplateShelf(context, "4", TemplateShelf.COLLECTIBLES_TEMPLATE, true),
            new TemplateShelf(context, "38", TemplateShelf.BOOKS_TEMPLATE, true),
            new TemplateShelf(context, "42", TemplateShelf.COMICS_TEMPLATE, true),
            new TemplateShelf(context, "37", TemplateShelf.VINYL_FIGURES_TEMPLATE, true),
            new TemplateShelf(context, "43", TemplateShelf.TOYS_TEMPLATE, true),
            new TemplateShelf(context, "45", TemplateShelf.TECH_GEAR_TEMPLATE, true),
            new TemplateShelf(context, "49", TemplateShelf.CARD_COLLECTION_TEMPLATE, true),
            new TemplateShelf(context, "16", TemplateShelf.SPORTS_TEMPLATE, true),
            new TemplateShelf(context, "48", TemplateShelf.VINTAGE_TEMPLATE, true),
        };
    }
}
