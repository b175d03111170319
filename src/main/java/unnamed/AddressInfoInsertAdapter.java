/*
 * Builds and binds the INSERT that the dao's insert runs for one AddressInfo. createQuery lists
 * all seventeen columns and bind fills the placeholders in that same order, so adding or moving a
 * column means changing both together. Null text fields become SQL NULL, and the status passes
 * through IUTypeConverters before binding.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorlaza.iu.com.amlibrary.data.AddressInfo;
import dorlaza.iu.com.amlibrary.data.IUTypeConverters;

import androidx.room.RoomDatabase;

public final class AddressInfoInsertAdapter extends EntityInsertionAdapter {
  public AddressInfoInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // nullif(?, 0) stores an id of 0 as NULL so the table assigns the key, while any other id is
    // inserted as given; OR ABORT makes an existing id throw.
    return "INSERT OR ABORT INTO `AddressInfo` (`id`,`latitude`,`longitude`,`horizontalAccuracy`,`verticalAccuracy`,`altitude`,`mockedLocation`,`status`,`countryName`,`countryCode`,`postalCode`,`locality`,`mainArea`,`subLocality`,`featureName`,`sampleCollectionTime`,`serverAdId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object value) {
    AddressInfo entity = (AddressInfo) value;
    statement.bindLong(1, entity.getId());
    statement.bindDouble(2, entity.getLatitude());
    statement.bindDouble(3, entity.getLongitude());
    statement.bindDouble(4, entity.getHorizontalAccuracy());
    statement.bindDouble(5, entity.getVerticalAccuracy());
    statement.bindDouble(6, entity.getAltitude());
    // Booleans are stored as 1 or 0, which the dao reads back with a nonzero-is-true test.
    final int _tmp = entity.isMockedLocation() ? 1 : 0;
    statement.bindLong(7, _tmp);
    // The converter turns the status into text; a null result is bound as SQL NULL instead of a
    // string.
    final String _tmp_1 = IUTypeConverters.locationStatusToString(entity.getStatus());
    if (_tmp_1 == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, _tmp_1);
    }
    // Each nullable text field binds NULL or its string, keeping the position fixed at its place
    // in the column list.
    if (entity.getCountryName() == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, entity.getCountryName());
    }
    if (entity.getCountryCode() == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, entity.getCountryCode());
    }
    if (entity.getPostalCode() == null) {
      statement.bindNull(11);
    } else {
      statement.bindString(11, entity.getPostalCode());
    }
    if (entity.getLocality() == null) {
      statement.bindNull(12);
    } else {
      statement.bindString(12, entity.getLocality());
    }
    if (entity.getMainArea() == null) {
      statement.bindNull(13);
    } else {
      statement.bindString(13, entity.getMainArea());
    }
    if (entity.getSubLocality() == null) {
      statement.bindNull(14);
    } else {
      statement.bindString(14, entity.getSubLocality());
    }
    if (entity.getFeatureName() == null) {
      statement.bindNull(15);
    } else {
      statement.bindString(15, entity.getFeatureName());
    }
    // The sample time is bound as a long; it is the column the dao's reads sort and filter on.
    statement.bindLong(16, entity.getSampleCollectionTime());
    if (entity.getServerAdId() == null) {
      statement.bindNull(17);
    } else {
      statement.bindString(17, entity.getServerAdId());
    }
  }
}
