/*
 * Declares a single lookup of buildings by park ID.
 */
package cn.dravonia.hodicloudnetworkservice.interfaces;

public interface IBuildingSvc {
    void GetByParkid(String parkId);
}
