package com.cyvara.vim.models;

/**
 * One country of the picker, as the countries data file gives it: its name, dial code and ISO code.
 */
public class CountriesModel {

    private String name;
    /**
     * Named as the data file's key, because there are no setters and parsing fills the fields by
     * name.
     */
    private String dial_code;
    private String code;

    public String getName() {
        return name;
    }

    public String getDial_code() {
        return dial_code;
    }

    public String getCode() {
        return code;
    }
}
