package unnamed;

import dorlaza.iu.com.amlibrary.data.AddressInfo;
import dorlaza.iu.com.amlibrary.data.IUTypeConverters;

import androidx.room.RoomDatabase;

/**
 * Writes one AddressInfo as a new row for the DAO's insert. The ? positions in the SQL must match
 * the bind order below.
 */
public final class AddressInfoInsertAdapter extends wf0 {
  public AddressInfoInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String e() {
    // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is still 0 is not inserted
    // with id 0; any other id is written as given. OR ABORT makes a constraint clash fail the
    // statement.
    return "INSERT OR ABORT INTO `AddressInfo` (`id`,`latitude`,`longitude`,`horizontalAccuracy`,`verticalAccuracy`,`altitude`,`mockedLocation`,`status`,`countryName`,`countryCode`,`postalCode`,`locality`,`mainArea`,`subLocality`,`featureName`,`sampleCollectionTime`,`serverAdId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void i(re3 statement, Object value) {
    AddressInfo entity = (AddressInfo) value;
    // Positions 1 to 17 follow the column list above. Changing the order of either breaks the
    // mapping.
    statement.d0(1, entity.getId());
    statement.T(2, entity.getLatitude());
    statement.T(3, entity.getLongitude());
    statement.T(4, entity.getHorizontalAccuracy());
    statement.T(5, entity.getVerticalAccuracy());
    statement.T(6, entity.getAltitude());
    // Stored as 1 or 0, and readers treat any nonzero value as true.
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
  }
}
