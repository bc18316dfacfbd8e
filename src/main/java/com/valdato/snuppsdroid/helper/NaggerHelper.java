package com.valdato.snuppsdroid.helper;

import android.content.SharedPreferences;

import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.data.ConnectionManager;
import com.valdato.snuppsdroid.event.NaggerDismissedEvent;
import com.valdato.snuppsdroid.model.Items;
import com.valdato.snuppsdroid.model.Shelves;
import com.valdato.snuppsdroid.model.Snuppdates;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserSysMsg;
import com.valdato.snuppsdroid.model.UserSysMsgs;
import com.valdato.snuppsdroid.util.DateUtil;
import com.valdato.snuppsdroid.util.DeviceUtil;
import com.valdato.snuppsdroid.util.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

/**
 * A class responsible for managing information about when and how to nag the user about the app.
 * Currently a singleton.
 */
public class NaggerHelper
{
    public enum NaggerType
    {
        NAGGER_RATE_THE_APP,
        NAGGER_SURVEY;

        public static NaggerType findByName(String name)
        {
            if (name == null)
                return null;

            for (NaggerType type: NaggerType.values())
            {
                // Matches the constant's exact name, the same string saveDismissedStates writes,
                // so stored names survive reloading.
                if (type.getName().equals(name))
                    return type;
            }

            return null;
        }

        public final String getName()
        {
            return toString();
        }
    }

    private static NaggerHelper instance;
    private SharedPreferences prefs;
    private ConnectionManager connManager;
    private Set<NaggerType> dismissedStates;

    private long timestampFirstUsedCurrentVersion = 0;
    private int rateTheAppPage = 0;

    private NaggerHelper(ValdatoApplication application)
    {
        prefs = application.getSharedPreferences("NAGGER_DATA");

        connManager = application.getRestApiManager().getConnectionManager();

        loadDismissedStates();
        timeUsingThisVersion();
    }

    /**
     * Only the first caller's application is used; later arguments are ignored.
     */
    public static synchronized NaggerHelper getInstance(ValdatoApplication application)
    {
        if (instance == null)
            instance = new NaggerHelper(application);

        return instance;
    }

    public int getRateTheAppPage()
    {
        return rateTheAppPage;
    }

    public void setRateTheAppPage(int newPage)
    {
        rateTheAppPage = newPage;
    }

    public long timeUsingThisVersion()
    {
        // this function has the side-effect of determining how long the user has used the current version by subtracting
        // how long ago we stored the timestamp from the current timestamp.
        // If this is the first time we're checking since the last build update, it will just store the current timestamp.

        int buildVersion = DeviceUtil.getAppVersionCode();
        // -1 makes a fresh install count as a new build.
        int latestBuild = prefs.getInt("NAGGER_LATEST_BUILD", -1);

        long currentTimestamp = new Date().getTime();

        // A lower stored build (a newer one came since) or none at all restarts the usage clock at
        // now and reports zero.
        if (latestBuild < buildVersion)
        {
            // store the first timestamp of this build so we can tell how long the build has been used
            timestampFirstUsedCurrentVersion = currentTimestamp;

            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("NAGGER_LATEST_BUILD", buildVersion);
            edit.putLong("NAGGER_LATEST_BUILD_TIMESTAMP", timestampFirstUsedCurrentVersion);
            edit.apply();

            return 0;
        }
        else
        {
            // If the timestamp is missing, the fallback of now gives zero elapsed time.
            long latestBuildTimestamp = prefs.getLong("NAGGER_LATEST_BUILD_TIMESTAMP", currentTimestamp);
            timestampFirstUsedCurrentVersion = latestBuildTimestamp;
            return currentTimestamp - latestBuildTimestamp;
        }
    }

    public boolean isDismissed(NaggerType type)
    {
        // The set holds only the naggers dismissed so far, and it survives restarts.
        return (type == null) ? false : dismissedStates.contains(type);
    }

    public void dismissed(NaggerType type)
    {
        if (type == null)
            return;

        dismissedStates.add(type);
        saveDismissedStates();

        Bus.post(new NaggerDismissedEvent(type));
    }

    public Set<NaggerType> getNaggersToShow()
    {
        timeUsingThisVersion(); // before we start, make sure we have the most up to date time using this version

        Set<NaggerType> naggers = new HashSet<>();

        for (NaggerType type: NaggerType.values())
        {
            if (shouldShowNagger(type))
                naggers.add(type);
        }

        return naggers;
    }

    public boolean shouldShowNagger(NaggerType type)
    {
        if (isDismissed(type))
            return false;

        long weeksOnCurrentVersion = DateUtil.weeksOld(timestampFirstUsedCurrentVersion);
        // Needs a signed-in user with a profile; a null result here throws.
        long weeksSinceJoined = DateUtil.weeksOld(User.getMe().getProfile().getCreated());

        switch (type)
        {
            case NAGGER_RATE_THE_APP:
                Items myItems = Items.get(User.getMe().getUserId());
                Long youngestItem = connManager.localTime(myItems.getYoungestTimestamp());

                Snuppdates mySnuppdates = Snuppdates.get(User.getMe().getUserId());
                Long youngestSnuppdate = connManager.localTime(mySnuppdates.getYoungestTimestamp());

                // Picks the later of the newest item and newest snuppdate timestamps; when both
                // are null it falls to 0, which counts as very old and fails the "under one week"
                // tests.
                Long newestOfEither = (youngestItem != null && (youngestSnuppdate == null || youngestItem > youngestSnuppdate)) ? youngestItem : youngestSnuppdate;
                newestOfEither = (newestOfEither == null) ? 0 : newestOfEither;

                Shelves myShelves = Shelves.getMine();
                Long youngestShelf = connManager.localTime(myShelves.getYoungestTimestamp());
                youngestShelf = youngestShelf != null ? youngestShelf : 0;

                // Two weeks on this build is always required. After that, 9 weeks since joining is
                // enough, or 7 weeks with an item or snuppdate in the past week, or 5 weeks with a
                // shelf in the past week.
                return weeksOnCurrentVersion >= 2 &&
                        (weeksSinceJoined >= 9 ||
                                (weeksSinceJoined >= 7 && DateUtil.weeksOld(newestOfEither) < 1) ||
                                (weeksSinceJoined >= 5 && DateUtil.weeksOld(youngestShelf) < 1));

            case NAGGER_SURVEY:
                return getSurveyURL() != null;
        }

        LogUtil.warn("Unknown nagger type " + type.toString());
        return false;
    }

    public String getSurveyURL()
    {
        return prefs.getString("NAGGER_SURVEY_URL", null);
    }

    public void readUserSysMsgs()
    {
        UserSysMsgs allMyUserSysMsgs = UserSysMsgs.get();

        // Works on a copy because readUserSysMsg removes entries from the live list as it goes.
        List<UserSysMsg> listCopy = new ArrayList<>(allMyUserSysMsgs.getSysMsgs());

        for (UserSysMsg userSysMsg : listCopy)
            readUserSysMsg(allMyUserSysMsgs, userSysMsg);
    }

    public void readUserSysMsg(UserSysMsgs userSysMsgs, UserSysMsg userSysMsg)
    {
        try
        {
            // if the message includes a request to ask the user about the survey, the survey will show until it is taken or dismissed

            if (userSysMsg.getMessage() != null &&
                    userSysMsg.getMessage().has("showSurvey") && userSysMsg.getMessage().getBoolean("showSurvey"))
            {
                String surveyURL = userSysMsg.getMessage().getString("surveyURL");
                Long lastShownTimestamp = prefs.getLong("NAGGER_SURVEY_CREATED", 0);
                String presentlyStoredURL = getSurveyURL();

                // if we have a new survey URL or timestamp, store it under the assumption that we're starting fresh

                if (surveyURL != null && (presentlyStoredURL == null || !presentlyStoredURL.equals(surveyURL) || !lastShownTimestamp.equals(userSysMsg.getCreated())))
                {
                    storeSurveyURL(surveyURL, userSysMsg.getCreated());

                    // if the user has dismissed this survey already, remove it, since we have a new survey
                    if (isDismissed(NaggerType.NAGGER_SURVEY))
                    {
                        // Clearing the dismissal lets the new survey show even though an earlier
                        // one was dismissed.
                        dismissedStates.remove(NaggerType.NAGGER_SURVEY);
                        saveDismissedStates();
                    }
                }

                // a "show survey" message is an instruction, not something to show the user, so remove it
                userSysMsgs.getSysMsgs().remove(userSysMsg);
                userSysMsg.delete();
            }
        }
        catch (JSONException e)
        {
            LogUtil.warn("JSON Error: Unable to read sysmsg " + userSysMsg.getSysMsgId());
            e.printStackTrace();
        }
    }

    private void storeSurveyURL(String surveyURL, Long created)
    {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("NAGGER_SURVEY_URL", surveyURL);
        edit.putLong("NAGGER_SURVEY_CREATED", created);
        edit.apply();
    }

    private void loadDismissedStates()
    {
        dismissedStates = new HashSet<>();

        if (prefs != null)
        {
            // Unknown names from older stored data are skipped by findByName returning null.
            Set<String> storedList = prefs.getStringSet("NAGGER_DISMISSED_STATES", new HashSet<String>());

            for (String sType: storedList)
            {
                NaggerType type = NaggerType.findByName(sType);

                if (type != null)
                    dismissedStates.add(type);
            }
        }
    }

    private void saveDismissedStates()
    {
        if (prefs != null)
        {
            // A new set is built each time, so the whole stored set is replaced rather than edited
            // in place.
            Set<String> saveList = new HashSet<>();

            for (NaggerType type : dismissedStates)
                saveList.add(type.getName());

            SharedPreferences.Editor edit = prefs.edit();
            edit.putStringSet("NAGGER_DISMISSED_STATES", saveList);
            edit.apply();
        }
    }
}
