/*
 * Caches the app's saved settings in memory and writes changes back to a private SharedPreferences
 * file. getInstance returns one shared object. initialize must be called with a Context before any
 * Commit method, because only initialize sets the SharedPreferences those methods edit. initialize
 * loads every value into fields, records a first-run time and creates a random UUID when none is
 * stored. Each Commit method updates the field and the file together, then commits synchronously
 * and logs if the write fails.
 */
package com.elnotra.chinagarden.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnotra.chinagarden.Constant;
import com.elnotra.chinagarden.Diagnostic;
import com.elnotra.chinagarden.enumflags.DiagnosticFlag;
import com.elnotra.chinagarden.enumflags.PreferenceValue;

import java.util.Random;

public class Preferences
{
    private SharedPreferences sharedPreferences;
    private static Preferences instance;

    private String pushID;
    public String getPushID() {return pushID;}
    private String phoneNum;
    public String getPhoneNum() {return phoneNum;}
    private String password;
    public String getPassword() {return password;}
    private String UUID;
    public String getUUID() {return UUID;}
    private String name;
    public String getName() {return name;}
    private String customerID;
    public String getCustomerID() {return customerID;}
    private float stars;
    /**
     * Changes only the in-memory value; CommitFloatPreference also persists it.
     */
    public void setStars(float stars) {this.stars = stars;}
    public float getStars() {return stars;}
    private long updatedTime;
    public long getUpdatedTime() {return updatedTime;}
    private boolean starTipShown;
    public boolean getStarTipShown() {return starTipShown;}



    /**
     * Synchronized, so concurrent first calls cannot create two instances. The object's fields
     * stay at their defaults until initialize runs.
     */
    public static synchronized Preferences getInstance()
    {
        if(instance == null)
        {
            instance = new Preferences();
        }
        return instance;
    }

    public void initialize(Context context)
    {
        try
        {
            sharedPreferences = context.getSharedPreferences(Constant.PreferenceFileName, Context.MODE_PRIVATE);

            pushID = sharedPreferences.getString("pushID", null);
            password = sharedPreferences.getString("password",null);
            phoneNum = sharedPreferences.getString("phoneNum",null);
            UUID = sharedPreferences.getString("UUID",null);
            // The name defaults to an empty string while the other strings default to null, so a
            // missing name reads as empty.
            name = sharedPreferences.getString("name","");
            customerID = sharedPreferences.getString("customerID",null);
            stars = sharedPreferences.getFloat("stars", 0);
            starTipShown = sharedPreferences.getBoolean("starTipShown", false);
            // This value is read and written under the Constant.UpdatedTimeDate key rather than a
            // literal, which keeps initialize and CommitLongPreference matched.
            updatedTime = sharedPreferences.getLong(Constant.UpdatedTimeDate, 0);
            // A stored 0 counts as never set, so the current time is saved on first run.
            if (updatedTime == 0)
                CommitLongPreference(PreferenceValue.UpdatedTime, System.currentTimeMillis());

            if (this.UUID == null)
            {
                Random rnd = new Random();
                int n = 0;
                StringBuilder s = new StringBuilder();
                while(n<20)
                {
                    // nextInt(75) yields 0 to 74, so each of the 20 characters has a code from 48
                    // to 122. That range covers digits, upper- and lower-case letters and the
                    // symbols between them.
                    int result = rnd.nextInt(75)+48;
                    char nextChar = (char)result;
                    s.append(nextChar);
                    n=n+1;
                }
                // Committed through CommitStringPreference, so both the field and the file get the
                // new UUID.
                CommitStringPreference(PreferenceValue.UUID, s.toString());
            }


        }
        catch (Exception e)
        {
            // Any failure here is only logged. Fields not yet read stay at their Java defaults.
            Diagnostic.LogError(DiagnosticFlag.Preferences, e.toString());
        }
    }

    public void CommitStringPreference(PreferenceValue preferenceValue, String value)
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A PreferenceValue without a case here edits nothing, but the empty edit is still
        // committed.
        switch (preferenceValue)
        {
            case PushID:
                pushID = value;
                editor.putString("pushID", value);
                break;
            case PhoneNum:
                phoneNum = value;
                editor.putString("phoneNum", value);
                break;
            case Password:
                password = value;
                editor.putString("password", value);
                break;
            case UUID:
                UUID = value;
                editor.putString("UUID", value);
                break;
            case Name:
                name = value;
                editor.putString("name", value);
                break;
            case CustomerID:
                customerID = value;
                editor.putString("customerID", value);
        }
        // commit() writes synchronously and returns false on failure, which is only logged. The
        // in-memory field keeps the new value either way.
        if (!editor.commit())
        {
            Diagnostic.LogError(DiagnosticFlag.Preferences, "CommitStringPreference Failed");
        }
    }

    public void CommitFloatPreference(PreferenceValue preferenceValue, float value)
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        switch (preferenceValue)
        {
            case Stars:
                stars = value;
                editor.putFloat("stars", value);
                break;
        }
        if (!editor.commit())
        {
            Diagnostic.LogError(DiagnosticFlag.Preferences, "CommitStringPreference Failed");
        }
    }

    public void CommitBooleanPreference(PreferenceValue preferenceValue, boolean value)
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        switch (preferenceValue)
        {
            case StarTipShown:
                starTipShown = value;
                editor.putBoolean("starTipShown", value);
                break;
        }
        if (!editor.commit())
        {
            Diagnostic.LogError(DiagnosticFlag.Preferences, "CommitStringPreference Failed");
        }
    }

    public void CommitLongPreference(PreferenceValue preferenceValue, long value)
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        switch (preferenceValue)
        {
            case UpdatedTime:
                updatedTime = value;
                editor.putLong(Constant.UpdatedTimeDate, value);
                break;
        }
        if (!editor.commit())
        {
            Diagnostic.LogError(DiagnosticFlag.Preferences, "CommitStringPreference Failed");
        }
    }

}
