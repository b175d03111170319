package unnamed;

import dorlaza.iu.com.amlibrary.data.AddressInfo;

import androidx.room.RoomDatabase;

/**
 * Deletes by id only; no other column takes part in the match.
 */
public final class AddressInfoDeleteAdapter extends vf0 {
  public AddressInfoDeleteAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String e() {
    return "DELETE FROM `AddressInfo` WHERE `id` = ?";
  }

  @Override
  public final void i(re3 statement, Object value) {
    statement.d0(1, ((AddressInfo) value).getId());
  }
}
