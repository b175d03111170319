/*
 * Builds and binds the UPDATE that the dao's update runs for one AddressInfo. bind fills
 * placeholders 1 to 17 with the new column values in the order createQuery lists them, then 18
 * with the id for the WHERE clause. Null text fields become SQL NULL and the status passes through
 * IUTypeConverters, as on insert.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorlaza.iu.com.amlibrary.data.AddressInfo;
import dorlaza.iu.com.amlibrary.data.IUTypeConverters;

import androidx.room.RoomDatabase;

public final class AddressInfoUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public AddressInfoUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // The id is set to its own value and the row is found by that same id; when no row has that id
    // nothing is written, and OR ABORT makes a constraint conflict throw.
    return "UPDATE OR ABORT `AddressInfo` SET `id` = ?,`latitude` = ?,`longitude` = ?,`horizontalAccuracy` = ?,`verticalAccuracy` = ?,`altitude` = ?,`mockedLocation` = ?,`status` = ?,`countryName` = ?,`countryCode` = ?,`postalCode` = ?,`locality` = ?,`mainArea` = ?,`subLocality` = ?,`featureName` = ?,`sampleCollectionTime` = ?,`serverAdId` = ? WHERE `id` = ?";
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
    // Stored as 1 or 0, read back as nonzero-is-true.
    final int _tmp = entity.isMockedLocation() ? 1 : 0;
    statement.bindLong(7, _tmp);
    // A null converter result is bound as SQL NULL.
    final String _tmp_1 = IUTypeConverters.locationStatusToString(entity.getStatus());
    if (_tmp_1 == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, _tmp_1);
    }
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
    // Position 16 carries the sample time as a long, like the insert.
    statement.bindLong(16, entity.getSampleCollectionTime());
    if (entity.getServerAdId() == null) {
      statement.bindNull(17);
    } else {
      statement.bindString(17, entity.getServerAdId());
    }
    // The eighteenth value is the WHERE key, the same id bound at position 1, so an update never
    // moves a row to another id.
    statement.bindLong(18, entity.getId());
  }
}
