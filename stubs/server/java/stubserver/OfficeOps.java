// Part of the stand-in back end (the real back end cannot be had here): office locations sent by
// the minikit card's and the seed-hub card's "update office location" screens. Table
// "office_locations": LoginUserId, Latitude, Longitude (one row per officer, replaced on update; the
// public minikit map places an officer's upcoming distributions there);
// a seed hub's location is kept on its "organizations" row (Latitude, Longitude, LocationBy), where
// the public seed-hub map reads it.
package stubserver;

import java.util.Map;

import static stubserver.StubServer.arg;
import static stubserver.StubServer.status;

public final class OfficeOps {
    private OfficeOps() { }

    public static void register(StubServer s) {
        Store st = s.store;
        s.soap("PostUpdateOfficeLocation", p -> {
            String user = arg(p, "LoginUserId");
            if (st.first("officers", "USER_ID", user) == null) return status("0", "Invalid user");
            st.delete("office_locations", "LoginUserId", user);
            st.insert("office_locations", Store.row("LoginUserId", user, "Latitude", arg(p, "Latitude"), "Longitude", arg(p, "Longitude")));
            return status("1", "Office location updated successfully");
        });
        s.soap("PostSeedHubOfficeLocation", p -> {
            Map<String, String> hub = st.first("organizations", "ID", arg(p, "OrganizationId"));
            if (hub == null) return status("0", "Seed hub not found");
            hub.put("Latitude", arg(p, "Latitude"));
            hub.put("Longitude", arg(p, "Longitude"));
            hub.put("LocationBy", arg(p, "LoginuserId"));
            return status("1", "Seed hub office location updated successfully");
        });
    }
}
