/*
 * Per-user root object holding profile fields and lazily created subsystems: home layout, linkage
 * with its scenes, security config, system config and the text analyser. Each subsystem getter
 * builds its object on first use, and the linkage and security ones also load their defaults then,
 * so those getters never return null. The analyser is created bound to this user and kept, so the
 * room, device and state it remembers carry over between analysisText calls.
 */
package alnoro.zsmarthome;

import java.util.ArrayList;
import java.util.List;

import alnoro.zsmarthome.device.collector.SecurityConfig;
import alnoro.zsmarthome.linkage.LinkageMaster;

public class User {
    private String name;/**名字*/
    private String petName;/**昵称*/
    private String psd;/**密码*/
    private String id;
    private String email;/**电子邮件*/
    private String tel;/**电话*/
    private List<String> listWeiXin;/**微信*/

    private HomeMaster homeMaster;
    private LinkageMaster linkageMaster;
    private SecurityConfig securityConfig;
    private SystemConfig systemConfig;
    private StringAnalysiser strAnalysiser;

    public User() {

    }

    /**
     * Missing name, pet name and password read back as an empty string, which is stored; id, email
     * and tel stay null until set.
     */
    public String getName() {
        if (name == null) {
            name = "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPetName() {
        if (petName == null) {
            petName = "";
        }
        return petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public String getPsd() {
        if (psd == null) {
            psd = "";
        }
        return psd;
    }

    public void setPsd(String psd) {
        this.psd = psd;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * An unset list is replaced by a new empty list that is kept, so items added to the returned
     * list persist.
     */
    public List<String> getListWeiXin() {
        if (listWeiXin == null) {
            listWeiXin = new ArrayList<>();
        }
        return listWeiXin;
    }

    public void setListWeiXin(List<String> listWeiXin) {
        this.listWeiXin = listWeiXin;
    }

    public HomeMaster getHomeMaster() {if (homeMaster == null) {
            homeMaster = new HomeMaster();
        }
        return homeMaster;
    }

    public void setHomeMaster(HomeMaster homeMaster) {
        this.homeMaster = homeMaster;
    }

    /**
     * A LinkageMaster supplied through the setter is used as given; only one created here gets
     * initDefaultLinkageMaster, and the same holds for the security config.
     */
    public LinkageMaster getLinkageMaster() {
        if (linkageMaster == null) {
            linkageMaster = new LinkageMaster();
            linkageMaster.initDefaultLinkageMaster();
        }
        return linkageMaster;
    }

    public void setLinkageMaster(LinkageMaster linkageMaster) {
        this.linkageMaster = linkageMaster;
    }

    public SecurityConfig getSecurityConfig() {
        if (securityConfig == null) {
            securityConfig = new SecurityConfig();
            securityConfig.initDefaultSecurityConfig();
        }
        return securityConfig;
    }

    public void setSecurityConfig(SecurityConfig securityConfig) {
        this.securityConfig = securityConfig;
    }

    public SystemConfig getSystemConfig() {
        if (systemConfig == null) {
            systemConfig = new SystemConfig();
        }
        return systemConfig;
    }

    public void setSystemConfig(SystemConfig systemConfig) {
        this.systemConfig = systemConfig;
    }

    /**
     * Replacing the analyser through the setter discards the context the previous one remembered.
     */
    public StringAnalysiser getStrAnalysiser() {
        if (strAnalysiser == null) {
            strAnalysiser = new StringAnalysiser(this);
        }
        return strAnalysiser;
    }

    public void setStrAnalysiser(StringAnalysiser strAnalysiser) {
        this.strAnalysiser = strAnalysiser;
    }

    public Object analysisText(String text) {
        return getStrAnalysiser().analysis(text);
    }


}
