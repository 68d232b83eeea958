/*
 * Record with final fields for three int counts: notif, total users and nearby users, as returned
 * by Information and Repository.
 */
package com.welnevik.comobity.domain;

public class InformationData {
    public final int notif;
    public final int totalUsers;
    public final int nearbyUsers;

    public InformationData(int notif, int totalUsers, int nearbyUsers) {
        this.notif = notif;
        this.totalUsers = totalUsers;
        this.nearbyUsers = nearbyUsers;
    }
}
