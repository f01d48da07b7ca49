package com.baidu.location;

// Stand-in for the Baidu location SDK's Address: city and full address text of a location (null if unknown).
public class Address {

    public final String city;
    public final String address;

    Address(String city, String address) {
        this.city = city;
        this.address = address;
    }
}
