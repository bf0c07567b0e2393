/*
 * Event wrapping an Address; its final field is set once in the constructor.
 */
package com.veldanix.points.event;

import com.veldanix.points.entity.Address;

public class AddressEvent {
    public final Address address;

    public AddressEvent(Address address) {
        this.address = address;
    }
}
