package sina.com.cn.courseplugin.model;

import java.io.Serializable;

/**
 * The answer of the certificate check (isCert); no caller reads its fields.
 */
public class Lcs_CertModel implements Serializable {
}
