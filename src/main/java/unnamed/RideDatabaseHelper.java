/*
 * Opens the ride_db SQLite database through ORMLite and maps two tables, regions and search
 * addresses. Both tables are created on first open, and when DATABASE_VERSION is raised they are
 * dropped and recreated, so any version change discards every stored row. Each DAO is created on
 * its first request and then reused from a field.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import ir.telrovik.passenger.models.ClsRegions;
import ir.telrovik.passenger.models.ClsSearchAddress;

import java.sql.SQLException;

public class RideDatabaseHelper extends OrmLiteSqliteOpenHelper {


    private static final String DATABASE_NAME = "ride_db";
    /**
     * Raising this number makes the next open call onUpgrade, which wipes both tables.
     */
    private static final int DATABASE_VERSION = 22;


    private Dao<ClsRegions, Long> regionsDao;
    private Dao<ClsSearchAddress, Long> searchAddressDao;


    public RideDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Errors are printed and swallowed, so a failed table creation does not stop the database
        // from opening.
        try {
            TableUtils.createTable(connectionSource, ClsRegions.class);
            TableUtils.createTable(connectionSource, ClsSearchAddress.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // ignoreErrors is false, so a missing table throws; since both drops share one try, a
            // failure on the first skips the second, and onCreate runs after either outcome.
            TableUtils.dropTable(connectionSource, ClsRegions.class, false);
            TableUtils.dropTable(connectionSource, ClsSearchAddress.class, false);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        onCreate(database, connectionSource);
    }

    public Dao<ClsRegions, Long> getRegionsDao() throws SQLException {
        // The first call creates the DAO and stores it; later calls return the same one.
        if (regionsDao == null) {
            regionsDao = getDao(ClsRegions.class);
        }
        return regionsDao;
    }

    public Dao<ClsSearchAddress, Long> getSearchAddressDao() throws SQLException {
        // Cached the same way as the regions DAO.
        if (searchAddressDao == null) {
            searchAddressDao = getDao(ClsSearchAddress.class);
        }
        return searchAddressDao;
    }
}
