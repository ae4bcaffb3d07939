package com.elnotra.chinagarden.models;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Stored through User_Table, with Email as the primary key.
 */
public class User extends BaseModel {
    public String Email;

    //User display name
    public  String DisplayName = "";

    //Current point
    public int Point = 0;
}
