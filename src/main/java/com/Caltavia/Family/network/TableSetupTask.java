/*
 * Ten tables are described by four arrays read with one shared index: tablenameList gives the
 * name, tableColumns and tableColumnsType list the columns with their types, and sqlTable holds
 * the create statement. doInBackground walks that index. For each table it either runs the create
 * statement or checks the existing columns by name and adds those that are absent. The background
 * work reaches the main thread only through the done flag, which onPostExecute stores before it
 * reports through callback.
 */
package com.Caltavia.Family.network;

import android.content.Context;
import android.os.AsyncTask;

import com.Caltavia.Family.CustomClass.AppPrefs;
import com.Caltavia.Family.database.ActivityHelper;
import com.Caltavia.Family.listener.OnRefreshListener;

/**
 * On a background thread, creates each listed table that is missing or adds missing columns to one
 * that exists. It then marks the tables ready, if every table was set up, and calls callback.
 */
public class TableSetupTask extends AsyncTask<Void, Void, Void> {

	/**
	 * Built from the constructor's context; used only in doInBackground for table and column
	 * checks, for column additions and for running create statements.
	 */
	private ActivityHelper dbHelper;
	/**
	 * Kept so that onPostExecute can store the ready flag through AppPrefs.
	 */
	private Context context ;
	
	/**
	 * Checked name by name when TBL_DIALOGUES already exists; each entry pairs with the type at
	 * the same index in dialoguesColumnsType, so both arrays must keep the same length and order.
	 */
	String  dialoguesColumnsName   []	      =	{ "DID" ,"D_MID" ,"D_M_NAME" ,"D_HINDI" ,"D_ENGLISH"  ,"D_STAR" ,"D_CATEGORY" ,
	 										    "D_RELEASE_DATE" ,"D_UPDATE_DATE"  };
	/**
	 * Each type is passed to addColumn only for a missing column, so the primary key clause on the
	 * first entry is used only if DID itself is absent from an existing table.
	 */
	String	dialoguesColumnsType   []	      =	{"integer primary key" ,"integer" ,"varchar" ,"varchar" ,"varchar"  ,"varchar" ,"varchar" ,
											   "varchar"        ,"varchar" };
	/**
	 * Holds the same nine names in the same order as the dialogues array, because
	 * TBL_SEARCH_DIALOGUES has the same columns in its create statement.
	 */
	String  seesrchDialoguesColumnsName []    =	{ "DID" ,"D_MID" ,"D_M_NAME" ,"D_HINDI" ,"D_ENGLISH"  ,"D_STAR" ,"D_CATEGORY" ,
											    "D_RELEASE_DATE" ,"D_UPDATE_DATE"  };
	String	searchDialoguesColumnsType []	  =	{"integer primary key" ,"integer" ,"varchar" ,"varchar" ,"varchar"  ,"varchar" ,"varchar" ,
											   "varchar"        ,"varchar" };	
	/**
	 * Lists D_CATEGORY after the dates, where the two dialogue arrays list it before them; columns
	 * are matched by name, so this order only has to agree with favouriteColunnsType.
	 */
	String favouriteColumnsName []			  = {"DID","D_MID","D_M_NAME","D_HINDI","D_ENGLISH","D_STAR","D_RELEASE_DATE","D_UPDATE_DATE","D_CATEGORY"} ;
	String favouriteColunnsType[]			  = {"integer primary key","integer","varchar","varchar","varchar","varchar","varchar","varchar","varchar"} ;
	/**
	 * Two columns: STID as the key and STTIME stored as text.
	 */
	String settingColunnsName []			  = {"STID","STTIME"} ;
	String settingColunnsType []			  = {"integer primary key","varchar"} ;
	/**
	 * Three columns for TBL_RECENT_SEARCH, the key first; the names are written here as they
	 * appear in the create statement.
	 */
	String recentSearchColumnsName []		  =	{ "RSID" , "rsitemname" , "rsitemtype" };
	String recentSearchColumnsType []		  =	{ "integer primary key" ,"varchar" , "varchar" };	
	/**
	 * Nine columns, all text except the integer key; paired by index with moreAppColunnsType.
	 */
	String moreAppColunnsName []			  = {"MA_ID","MA_ASSIGN_PACKAGE","MA_APP_NAME","MA_APP_PACKAGE","MA_APP_LINK","MA_APP_ICON","MA_PRIORITY_ID","MA_DESCRIPTION","MA_ENTRY_DATE"} ;
	String moreAppColunnsType[]				  = {"integer primary key","varchar","varchar","varchar","varchar","varchar","varchar","varchar","varchar"} ;
	
	/**
	 * 34 column names; ACTOR_PROFILE_TBL_COLUMNS_TYPE has the same 34 entries, the first holding
	 * the key clause and the rest varchar.
	 */
	String	ACTOR_PROFILE_TBL_COLUMNS []      =	{ "ACTOR_ID"    ,"ACTOR_NAME"   ,"ACTOR_IMAGE" ,"ACTOR_TYPE"   ,"GENDER"       ,"BIOGRAPHY"    ,
												"WIKI_LINK"     ,"BIRTH_NAME"   ,"NICK_NAME"   ,"DATE_OF_BIRTH","PLACE_OF_BIRTH","HEIGHT"        ,
												"WEIGHT"        ,"ZODIAC_SIGN"  ,"FATHER_NAME" ,"MOTHER_NAME"  ,"SISTER_NAME"   ,"BROTHER_NAME"  ,
												"OCCUPATION"    ,"NATIONALITY"  ,"DEBUT_MOVIE" ,"RESIDENCE"    ,"HAIR_COLOR"   ,"EYE_COLOR"     ,
												"MARITAL_STATUS","RELIGION"     ,"EDUCATION"   ,"SPOUSE_NAME"  ,"CHILDREN"     ,"OTHER"        , 
												"DESCRIPTION"   ,"DEATH_DATE"   ,"MODIFIED_DATE" ,"ENTRY_DATE"  };
	
	/**
	 * Also serves as the type list for TBL_SINGER_PROFILE, which works because both profile name
	 * arrays have 34 entries; a column added to only one of them would need a separate type array.
	 */
	String	ACTOR_PROFILE_TBL_COLUMNS_TYPE [] =	{ "integer primary key" ,"varchar"  ,"varchar" ,"varchar"  ,"varchar"  ,"varchar" ,
												"varchar" ,"varchar" ,"varchar" ,"varchar" ,"varchar" ,"varchar" ,
												"varchar" ,"varchar" ,"varchar" ,"varchar" ,"varchar" ,"varchar" ,
												"varchar" ,"varchar" ,"varchar" ,"varchar" ,"varchar" ,"varchar" ,
												"varchar" ,"varchar" ,"varchar" ,"varchar" ,"varchar" ,"varchar" , 
												"varchar" ,"varchar" ,"varchar" ,"varchar" };
	
	/**
	 * Differs from the actor array only in its first three names; ACTOR_TYPE and every later
	 * column are shared.
	 */
	String	SINGER_PROFILE_TBL_COLUMNS []     =	{ "SINGER_ID"    ,"SINGER_NAME"   ,"SINGER_IMAGE" ,"ACTOR_TYPE"   ,"GENDER"       ,"BIOGRAPHY"    ,
												"WIKI_LINK"     ,"BIRTH_NAME"   ,"NICK_NAME"   ,"DATE_OF_BIRTH","PLACE_OF_BIRTH","HEIGHT"        ,
												"WEIGHT"        ,"ZODIAC_SIGN"  ,"FATHER_NAME" ,"MOTHER_NAME"  ,"SISTER_NAME"   ,"BROTHER_NAME"  ,
												"OCCUPATION"    ,"NATIONALITY"  ,"DEBUT_MOVIE" ,"RESIDENCE"    ,"HAIR_COLOR"   ,"EYE_COLOR"     ,
												"MARITAL_STATUS","RELIGION"     ,"EDUCATION"   ,"SPOUSE_NAME"  ,"CHILDREN"     ,"OTHER"        , 
												"DESCRIPTION"   ,"DEATH_DATE"   ,"MODIFIED_DATE" ,"ENTRY_DATE"  };
	
	/**
	 * Five columns; PSID is declared unique in the create statement, so a freshly created table
	 * rejects a second row with the same PSID.
	 */
	String playertbl_Columns[] 				  = {"PID","PSID","PSNAME","PSPATH","PSURL"} ;
	/**
	 * The trailing comma is legal in a Java array initializer and adds no element, so this array
	 * has five entries like playertbl_Columns.
	 */
	String playertbl_Columns_Type[] 		  = {"integer primary key","integer unique","varchar","varchar","varchar",} ;
	
	/**
	 * TYPE comes last here but before MODIFIED_DATE in the create statement; only names are
	 * compared, so the different order has no effect.
	 */
	String allActorDirector_Name_Columns []   =	{ "ID"    ,"NAME"   ,"SONG_COUNT" ,"MOVIE_COUNT"   ,"DIALOGUES_COUNT"       ,"FIRST_MOVIE"    ,
												"LAST_MOVIE"     ,"ENTRY_DATE", "MODIFIED_DATE","TYPE" };	
	
	/**
	 * ID is declared plain integer here and in the create statement, not as a primary key.
	 */
	String allActorDirector_Name_Columns_Type [] =	{ "integer" ,"varchar"  ,"integer" ,"integer"  ,"integer"  ,"varchar" ,
		"varchar" ,"varchar" ,"varchar" ,"varchar"};
	
	/**
	 * Row i describes the table named at tablenameList[i]. The loop runs to this array's length,
	 * so a table added only to tablenameList or sqlTable is never set up, and a companion array
	 * that is shorter throws and stops the setup.
	 */
	String tableColumns   [][]				  = { dialoguesColumnsName , seesrchDialoguesColumnsName , favouriteColumnsName ,settingColunnsName , 
												  moreAppColunnsName , recentSearchColumnsName , ACTOR_PROFILE_TBL_COLUMNS , SINGER_PROFILE_TBL_COLUMNS ,
												  playertbl_Columns , allActorDirector_Name_Columns } ;
	// singer profile table shares the actor profile column types
	String tableColumnsType [][]		      = { dialoguesColumnsType , searchDialoguesColumnsType ,favouriteColunnsType ,settingColunnsType , 
												  moreAppColunnsType , recentSearchColumnsType , ACTOR_PROFILE_TBL_COLUMNS_TYPE , ACTOR_PROFILE_TBL_COLUMNS_TYPE , 
												  playertbl_Columns_Type , allActorDirector_Name_Columns_Type	} ;
	
	/**
	 * Must keep the same order as tableColumns, tableColumnsType and sqlTable, since all four are
	 * read with one index.
	 */
	String tablenameList[]					  = {"TBL_DIALOGUES" , "TBL_SEARCH_DIALOGUES" , "TBL_FAVOURITE", "TBL_SETTING" ,"TBL_MORE_APP",
												"TBL_RECENT_SEARCH" ,"TBL_ACTOR_PROFILE",  "TBL_SINGER_PROFILE", "TBL_PLAYER", "TBL_ALL_NAME"} ;
	
	/**
	 * Used only when a table is missing, and then only this statement decides the table's columns;
	 * a new column must also go into the matching name and type arrays so that existing tables
	 * receive it as well.
	 */
	String sqlTable[]						  = 	{
												"create table TBL_DIALOGUES(DID integer primary key, D_MID integer, D_M_NAME varchar, " 
												+"D_HINDI varchar, D_ENGLISH varchar, D_STAR varchar, D_RELEASE_DATE varchar, D_UPDATE_DATE varchar"
												+", D_CATEGORY varchar"
												+" );",
												"create table TBL_SEARCH_DIALOGUES(DID integer primary key, D_MID integer, D_M_NAME varchar, " 
												+"D_HINDI varchar, D_ENGLISH varchar, D_STAR varchar, D_RELEASE_DATE varchar, D_UPDATE_DATE varchar"
												+", D_CATEGORY varchar"
												+" );", 
												"create table TBL_FAVOURITE(DID integer primary key, D_MID integer, D_M_NAME varchar, "
												+"D_HINDI varchar, D_ENGLISH varchar, D_STAR varchar, D_RELEASE_DATE varchar, D_UPDATE_DATE varchar"
												+", D_CATEGORY varchar"
												+" );",
												"create table TBL_SETTING( " 
												+"STID integer primary key, STTIME varchar "
												+" );",
												"create table TBL_MORE_APP ( " 
												+"MA_ID integer primary key, MA_ASSIGN_PACKAGE varchar, MA_APP_NAME varchar, "
												+"MA_APP_PACKAGE varchar, MA_APP_LINK varchar, MA_APP_ICON varchar, MA_PRIORITY_ID varchar, "
												+"MA_DESCRIPTION varchar, MA_ENTRY_DATE varchar"
												+" );" ,
												"create table TBL_RECENT_SEARCH ( " +
												"RSID integer primary key" + 
												", rsitemname varchar" +
												" , rsitemtype varchar"+
												" );" ,
												"create table TBL_ACTOR_PROFILE (" +
												" ACTOR_ID integer primary key," +
												" ACTOR_NAME varchar," +
												" ACTOR_IMAGE varchar," +
												" ACTOR_TYPE varchar," +
												" GENDER varchar," +
												" BIOGRAPHY varchar," +
												" WIKI_LINK varchar," +
												" BIRTH_NAME varchar," +
												" NICK_NAME varchar," +
												" DATE_OF_BIRTH varchar," +
												" PLACE_OF_BIRTH varchar," +
												" HEIGHT varchar," +
												" WEIGHT varchar," +
												" ZODIAC_SIGN varchar," +
												" FATHER_NAME varchar," +
												" MOTHER_NAME varchar," +
												" SISTER_NAME varchar," +
												" BROTHER_NAME varchar," +
												" OCCUPATION varchar," +
												" NATIONALITY varchar," +
												" DEBUT_MOVIE varchar," +
												" RESIDENCE varchar," +
												" HAIR_COLOR varchar," +
												" EYE_COLOR varchar," +
												" MARITAL_STATUS varchar," +
												" RELIGION varchar," +
												" EDUCATION varchar," +
												" SPOUSE_NAME varchar," +
												" CHILDREN varchar," +
												" OTHER varchar," +
												" DESCRIPTION varchar," +
												" DEATH_DATE varchar," +
												" MODIFIED_DATE varchar," +
												" ENTRY_DATE varchar" +
												" );",
												"create table TBL_SINGER_PROFILE (" +
												" SINGER_ID integer primary key," +
												" SINGER_NAME varchar," +
												" SINGER_IMAGE varchar," +
												" ACTOR_TYPE varchar," +
												" GENDER varchar," +
												" BIOGRAPHY varchar," +
												" WIKI_LINK varchar," +
												" BIRTH_NAME varchar," +
												" NICK_NAME varchar," +
												" DATE_OF_BIRTH varchar," +
												" PLACE_OF_BIRTH varchar," +
												" HEIGHT varchar," +
												" WEIGHT varchar," +
												" ZODIAC_SIGN varchar," +
												" FATHER_NAME varchar," +
												" MOTHER_NAME varchar," +
												" SISTER_NAME varchar," +
												" BROTHER_NAME varchar," +
												" OCCUPATION varchar," +
												" NATIONALITY varchar," +
												" DEBUT_MOVIE varchar," +
												" RESIDENCE varchar," +
												" HAIR_COLOR varchar," +
												" EYE_COLOR varchar," +
												" MARITAL_STATUS varchar," +
												" RELIGION varchar," +
												" EDUCATION varchar," +
												" SPOUSE_NAME varchar," +
												" CHILDREN varchar," +
												" OTHER varchar," +
												" DESCRIPTION varchar," +
												" DEATH_DATE varchar," +
												" MODIFIED_DATE varchar," +
												" ENTRY_DATE varchar" +
												" );",
												"create table TBL_PLAYER(PID integer primary key, PSID integer unique, PSNAME varchar, " + 
												" PSPATH varchar, " +  
												" PSURL varchar" + 
												" );" ,
												"create table TBL_ALL_NAME ( " +
												"ID integer" +
												", NAME varchar" +
												", SONG_COUNT  integer" +
												", MOVIE_COUNT integer" +
												", DIALOGUES_COUNT integer" +
												", FIRST_MOVIE varchar" +
												", LAST_MOVIE varchar" +
												", ENTRY_DATE varchar" +
												", TYPE varchar" +
												", MODIFIED_DATE varchar" +
												" );" 
											};

	/**
	 * Runs on the caller's thread, so the helper and the context exist before doInBackground
	 * starts.
	 */
	public TableSetupTask(Context context) {
		this.dbHelper = new ActivityHelper(context);
		this.context = context;
	}
	
	/**
	 * Invoked on the main thread after every run, whether or not setup succeeded.
	 */
	public OnRefreshListener callback = null;

	/**
	 * Written on the background thread and read in onPostExecute; AsyncTask runs onPostExecute
	 * only after doInBackground has returned and makes that write visible to it.
	 */
	private boolean done = false;

	@Override
    protected Void doInBackground(Void ...params) {
    
		// create missing tables, or add missing columns to existing ones
		try	{
			// Example: on a first start no table exists, so all ten create statements run; on a
			// later start where TBL_PLAYER exists without PSURL, that table gets only addColumn
			// with PSURL and varchar.
			for ( int tableIndex = 0 ; tableIndex < tableColumns.length; tableIndex++ ) {
				if ( dbHelper.tableExists(tablenameList[tableIndex])) {
				  for ( int columnIndex = 0; columnIndex < tableColumns[tableIndex].length; columnIndex++)
					    if ( dbHelper.columnExists(tablenameList[tableIndex], tableColumns[tableIndex][columnIndex]) == false )	
					    	dbHelper.addColumn(tablenameList[tableIndex], tableColumns[tableIndex][columnIndex], tableColumnsType[tableIndex][columnIndex]);
				}	
				else
					dbHelper.executeSql(sqlTable[tableIndex]);
			}
			// Reached only when every table was handled without an exception.
			done = true;

		}catch(Exception e)	{
			// Any exception ends the whole loop, so later tables are neither created nor extended.
			// onPostExecute still runs afterwards, but leaves the tables marked not ready.
			e.printStackTrace();
		}
    	// The return value is unused; onPostExecute learns the outcome from done instead.
    	return null;
    }

    /**
     * It carries no Override annotation, but its signature matches AsyncTask's method, so
     * AsyncTask still calls it on the main thread.
     */
    protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // This runs on the main thread whether or not the setup hit an error; only a whole setup
            // marks the tables ready, so the next start sets them up again after a failure. callback
            // is not null-checked, so it must be assigned before the task runs.
            AppPrefs.setTablesReady(context, done);
            callback.onRefresh();
    }

}
