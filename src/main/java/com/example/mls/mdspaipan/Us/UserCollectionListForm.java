package com.example.mls.mdspaipan.Us;

import android.app.Activity;

import java.util.ArrayList;

import mds.paipan.core.base.data.UserItem;

/** Another screen of the app; its contents are not part of this code. */
public class UserCollectionListForm extends Activity {
    /** The local collection, in list order. */
    public static ArrayList<UserItem> collectionItems = new ArrayList<UserItem>();
}
