/*
 * Serializable base whose instances each carry a final, non-static emptyUUID field.
 */
package cn.dravonia.hodicloudnetworkservice.datas;

import java.io.Serializable;
import java.util.UUID;

public class BaseData implements Serializable {
    public final UUID emptyUUID = UUID.fromString("00000000-0000-0000-0000-000000000000");
}
