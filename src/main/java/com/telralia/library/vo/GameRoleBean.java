/*
 * Role data that the host fills through setters and that NetMsg.createRoleRequest turns into form
 * fields through Gson. Each field name is therefore sent as a form parameter name.
 */
package com.telralia.library.vo;

/**
 * A game role as the server gets it, with what happened to it.
 */
public class GameRoleBean {

    /**
     * Sent as the constant name, for example CREATE_ROLE, which PriveViaPluginTest checks on the
     * server side.
     */
    public enum Type {
        CREATE_ROLE, ENTER, LEVEL_UP
    }

    public enum Gender {
        MALE, FEMALE, UNKNOW
    }

    /**
     * No code here reads these fields. Gson reads them by reflection, so renaming one changes what
     * the server receives.
     */
    private Type type;
    private String role_id;
    private String role_name;
    private int level;
    private Gender gender;
    private String server_no;
    private String server_name;
    private int balance;
    private int power;
    private int vip_level;

    public void setType(Type type) {
        this.type = type;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setServer_no(String server_no) {
        this.server_no = server_no;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }
}
