package com.garvevex.ussd;

/**
 * India's mobile operators and telecom circles, as the spinners on the main screen show them.
 * MainActivity maps a circle name to its database key by comparing these exact spellings.
 */
public interface CommonVariables {
    String[] operator = {"Aircel", "Airtel", "BSNL", "Idea", "Jio", "MTNL", "MTS", "Reliance",
            "Tata Docomo", "Telenor", "Videocon", "Vodafone"};

    String[] circle = {"Andhra Pradesh", "Assam", "Bihar & Jharkhand", "Chennai", "Delhi", "Gujarat",
            "Haryana", "Himachal Pradesh", "Jammu & Kashmir", "Karnataka", "Kerala", "Kolkata",
            "Madhya Pradesh & Chhattisgarh", "Maharashtra & Goa", "Mumbai", "North East", "Odisha",
            "Punjab", "Rajasthan", "Tamil Nadu", "Uttar Pradesh East",
            "Uttar  Pradesh West & Uttarakhand", "West Bengal"};
}
