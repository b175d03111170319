package unnamed;

import dorlaza.iu.com.amlibrary.data.AddressInfo;
import dorlaza.iu.com.amlibrary.data.IUTypeConverters;

import androidx.room.RoomDatabase;

/**
 * Rewrites every column of the row whose id matches the entity's id. A missing row means no
 * change.
 */
public final class AddressInfoUpdateAdapter extends vf0 {
  public AddressInfoUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String e() {
    // The id appears twice: SET id and WHERE id both take the entity's id, so the row keeps its
    // id. Example: an entity with id 7 runs SET id = 7 ... WHERE id = 7. OR ABORT fails the
    // statement on a constraint clash.
    return "UPDATE OR ABORT `AddressInfo` SET `id` = ?,`latitude` = ?,`longitude` = ?,`horizontalAccuracy` = ?,`verticalAccuracy` = ?,`altitude` = ?,`mockedLocation` = ?,`status` = ?,`countryName` = ?,`countryCode` = ?,`postalCode` = ?,`locality` = ?,`mainArea` = ?,`subLocality` = ?,`featureName` = ?,`sampleCollectionTime` = ?,`serverAdId` = ? WHERE `id` = ?";
  }

  @Override
  public final void i(re3 statement, Object value) {
    AddressInfo entity = (AddressInfo) value;
    statement.d0(1, entity.getId());
    statement.T(2, entity.getLatitude());
    statement.T(3, entity.getLongitude());
    statement.T(4, entity.getHorizontalAccuracy());
    statement.T(5, entity.getVerticalAccuracy());
    statement.T(6, entity.getAltitude());
    final int _tmp = entity.isMockedLocation() ? 1 : 0;
    statement.d0(7, _tmp);
    final String _tmp_1 = IUTypeConverters.locationStatusToString(entity.getStatus());
    if (_tmp_1 == null) {
      statement.E0(8);
    } else {
      statement.J(8, _tmp_1);
    }
    if (entity.getCountryName() == null) {
      statement.E0(9);
    } else {
      statement.J(9, entity.getCountryName());
    }
    if (entity.getCountryCode() == null) {
      statement.E0(10);
    } else {
      statement.J(10, entity.getCountryCode());
    }
    if (entity.getPostalCode() == null) {
      statement.E0(11);
    } else {
      statement.J(11, entity.getPostalCode());
    }
    if (entity.getLocality() == null) {
      statement.E0(12);
    } else {
      statement.J(12, entity.getLocality());
    }
    if (entity.getMainArea() == null) {
      statement.E0(13);
    } else {
      statement.J(13, entity.getMainArea());
    }
    if (entity.getSubLocality() == null) {
      statement.E0(14);
    } else {
      statement.J(14, entity.getSubLocality());
    }
    if (entity.getFeatureName() == null) {
      statement.E0(15);
    } else {
      statement.J(15, entity.getFeatureName());
    }
    statement.d0(16, entity.getSampleCollectionTime());
    if (entity.getServerAdId() == null) {
      statement.E0(17);
    } else {
      statement.J(17, entity.getServerAdId());
    }
    // Position 18 is the WHERE id. It reads the same getter as position 1, so an update cannot
    // move a row to a new id.
    statement.d0(18, entity.getId());
  }
}
