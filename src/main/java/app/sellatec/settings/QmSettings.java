/*
 * Holds the layout options kept in the private "qimenset" preferences, plus a copy of each value
 * taken at load so that later edits can be detected. load reads every option with its default and
 * snapshots it. Each setter commits one preference, updates its field and calls detectChanges,
 * which raises the static changed flag when any field differs from its snapshot. Callers must call
 * load before relying on the fields or on changed; until then every int is 0 and every boolean
 * false.
 */
package app.sellatec.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Sellatec options kept in "qimenset" preferences with a snapshot taken at load for change detection.
 */
public class QmSettings {
    /**
     * The flag is static, so it is shared by every QmSettings instance and can be read without
     * one. Constructing an instance or calling load clears it.
     */
    public static boolean changed = false;
    /**
     * Supplies SharedPreferences for all reads and writes; the preference listeners also reach the
     * store through this field.
     */
    public Context context = null;
    
    public int yinGanType;
    public int yinGanTypeFy;
    public int yinGanTypeFyJg;
    public int jianYueType;
    public int paiPanType;
    public int yueJiangShunniType;
    public int yueJiangZhiType;
    public boolean colorName;
    public boolean simpleBaMenName;
    public boolean simpleJiuXingName;
    public int jianChuZhiType;
    public int guiRenGanType;
    public int guiRenDanyeType;

    /* 原始数值保存，用来做对比。如果有改变就计算 changed */
    public int savedYinGanType;
    /**
     * Each saved field mirrors the live field of the same name and is written only by load.
     */
    public int savedYinGanTypeFy;
    public int savedYinGanTypeFyJg;
    public int savedJianYueType;
    public int savedPaiPanType;
    public int savedYueJiangShunniType;
    public int savedYueJiangZhiType;
    public boolean savedColorName;
    public boolean savedSimpleBaMenName;
    public boolean savedSimpleJiuXingName;
    public int savedJianChuZhiType;
    public int savedGuiRenGanType;
    public int savedGuiRenDanyeType;
    
    
    
    /**
     * Resets the shared changed flag but reads nothing, so the fields stay at Java defaults until
     * load runs.
     */
    public QmSettings(Context cx)
    {
    	context = cx;
    	changed = false;
    }

    /**
     * Missing keys fall back to per-option defaults. On an empty store, for example, paiPanType
     * reads 0, jianYueType 2, guiRenGanType 1 and colorName true.
     */
    public void load() {
        yinGanType = context.getSharedPreferences("qimenset", Context.MODE_PRIVATE).getInt("_yinGanType", 1);
        yinGanTypeFy = context.getSharedPreferences("qimenset", Context.MODE_PRIVATE).getInt("_yinGanType_fy", 2);
        yinGanTypeFyJg = context.getSharedPreferences("qimenset", Context.MODE_PRIVATE).getInt("_yinGanType_fy_jg", 1);
        jianYueType = context.getSharedPreferences("qimenset", Context.MODE_PRIVATE).getInt("_jianYueType", 2);
        paiPanType = context.getSharedPreferences("qimenset", Context.MODE_PRIVATE).getInt("_paiPanType", 0);
        yueJiangShunniType = context.getSharedPreferences("qimenset", Context.MODE_PRIVATE).getInt("_yueJiangShunniType", 0);
        yueJiangZhiType = context.getSharedPreferences("qimenset", Context.MODE_PRIVATE).getInt("_yueJiangZhiType", 0);
        guiRenGanType = context.getSharedPreferences("qimenset", Context.MODE_PRIVATE).getInt("_guirenGanType", 1);
        // The key "_guirenDanyeTypeType" must match the one written by setGuiRenDanyeType, or
        // saved values would not be read back.
        guiRenDanyeType = context.getSharedPreferences("qimenset", Context.MODE_PRIVATE).getInt("_guirenDanyeTypeType", 0);
        jianChuZhiType = context.getSharedPreferences("qimenset", Context.MODE_PRIVATE).getInt("_jianchuZhiType", 2);
        
        colorName = context.getSharedPreferences("qimenset", Context.MODE_PRIVATE).getBoolean("colorname", true);
        simpleBaMenName = context.getSharedPreferences("qimenset", Context.MODE_PRIVATE).getBoolean("simplebamenname", false);
        simpleJiuXingName = context.getSharedPreferences("qimenset", Context.MODE_PRIVATE).getBoolean("simplejiuxingname", false);
        
        // The flag is cleared before the snapshot, so right after load the live and saved values
        // are equal and changed is false.
        changed = false;

        savedYinGanType = yinGanType;
        savedYinGanTypeFy = yinGanTypeFy;
        savedYinGanTypeFyJg = yinGanTypeFyJg;
        savedJianYueType = jianYueType;
        savedPaiPanType = paiPanType;
        savedYueJiangShunniType = yueJiangShunniType;
        savedYueJiangZhiType = yueJiangZhiType;
        savedGuiRenGanType = guiRenGanType;
        savedGuiRenDanyeType = guiRenDanyeType;
        savedJianChuZhiType = jianChuZhiType;
        savedColorName = colorName;
        savedSimpleBaMenName = simpleBaMenName;
        savedSimpleJiuXingName = simpleJiuXingName;
    }
    
    /**
     * Only ever sets changed to true and never clears it. Example: paiPanType is loaded as 0;
     * setting it to 1 marks changed, and setting it back to 0 leaves changed true until load runs
     * or a new instance is made.
     */
    public final void detectChanges() 
    {	
    	if (savedPaiPanType != paiPanType) {
    		changed = true;
    	}
    	
    	if (savedYinGanType != yinGanType) {
    	    		changed = true;
    	}
    	
    	if (savedYinGanTypeFy != yinGanTypeFy) {
    		changed = true;
    	}
    	
    	if (savedYinGanTypeFyJg != yinGanTypeFyJg) {
    		changed = true;
    	}
    	
    	if (savedJianYueType != jianYueType) {
    		changed = true;
    	}

        if (savedYueJiangShunniType !=  yueJiangShunniType)
        {	changed = true;	}

        if (savedYueJiangZhiType != yueJiangZhiType)
        {	changed = true;	}

        if (savedJianChuZhiType != jianChuZhiType)  
        {	changed = true;	}

        if (savedGuiRenGanType != guiRenGanType)
        {	changed = true;	}

        if (savedGuiRenDanyeType != guiRenDanyeType)
        {	changed = true;	}
    	
    	// The three boolean options are compared too, but no setter in this class updates them, so
    	// they differ from their snapshots only if a caller assigns the public fields.
    	if (savedColorName != colorName) 
    	{	changed = true;	    } 
    	
    	if (savedSimpleBaMenName != simpleBaMenName) 
    	{	changed = true;	    }    	
    	
    	if (savedSimpleJiuXingName != simpleJiuXingName) 
    	{	changed = true;	    }
    	
    	
    }
    
    public void setGuiRenDanyeType(int type) 
    {
    	// Every setter follows the same order: commit the preference synchronously, update the
    	// field, then call detectChanges, so the check sees the new value. The commit result is
    	// not checked.
    	SharedPreferences.Editor edit = context.getSharedPreferences("qimenset", Context.MODE_PRIVATE).edit();
    	edit.putInt("_guirenDanyeTypeType", type);
        edit.commit();
        guiRenDanyeType = type;
        
        detectChanges();
    }

    public void setGuiRenGanType(int type) 
    {
    	SharedPreferences.Editor edit = context.getSharedPreferences("qimenset", Context.MODE_PRIVATE).edit();
    	edit.putInt("_guirenGanType", type);
        edit.commit();
        guiRenGanType = type;
        
        detectChanges();
    }
    
    public void setJianYueType(int type) 
    {
    	SharedPreferences.Editor edit = context.getSharedPreferences("qimenset", Context.MODE_PRIVATE).edit();
    	edit.putInt("_jianYueType", type);
        edit.commit();
        jianYueType = type;
        
        detectChanges();
    }
    
    public void setJianChuZhiType(int type) 
    {
    	SharedPreferences.Editor edit = context.getSharedPreferences("qimenset", Context.MODE_PRIVATE).edit();
    	edit.putInt("_jianchuZhiType", type);
        edit.commit();
        jianChuZhiType = type;
        
        detectChanges();
    }
    
    public void setPaiPanType(int type) 
    {
    	SharedPreferences.Editor edit = context.getSharedPreferences("qimenset", Context.MODE_PRIVATE).edit();
    	edit.putInt("_paiPanType", type);
        edit.commit();
        paiPanType = type;
        
        detectChanges();
    }
    
    public void setYinGanTypeFyJg(int type) {
    	// Receives 1 or 2 from the toggle listener, according to its checked state.
    	SharedPreferences.Editor edit = context.getSharedPreferences("qimenset", Context.MODE_PRIVATE).edit();
    	edit.putInt("_yinGanType_fy_jg", type);
        edit.commit();
        yinGanTypeFyJg = type;
        
        detectChanges();
    }
    
    public void setYinGanTypeFy(int type) {
    	SharedPreferences.Editor edit = context.getSharedPreferences("qimenset", Context.MODE_PRIVATE).edit();
    	edit.putInt("_yinGanType_fy", type);
        edit.commit();
        yinGanTypeFy = type;
        
        detectChanges();
    }

    public void setYinGanType(int type) {
    	SharedPreferences.Editor edit = context.getSharedPreferences("qimenset", Context.MODE_PRIVATE).edit();
    	edit.putInt("_yinGanType", type);
        edit.commit();
        yinGanType = type;
        
        detectChanges();
    }
    
    public void setYueJiangShunniType(int type) {
    	SharedPreferences.Editor edit = context.getSharedPreferences("qimenset", Context.MODE_PRIVATE).edit();
    	edit.putInt("_yueJiangShunniType", type);
        edit.commit();
        yueJiangShunniType = type;
        
        detectChanges();
    }
    
    public void setYueJiangZhiType(int type) {
    	SharedPreferences.Editor edit = context.getSharedPreferences("qimenset", Context.MODE_PRIVATE).edit();
    	edit.putInt("_yueJiangZhiType", type);
        edit.commit();
        yueJiangZhiType = type;
        
        detectChanges();
    }
}
