/*
 * Holds a texture name and its shader name as a mutable pair of strings; nothing here checks them,
 * so null or empty values are stored as given.
 */
package technology.cariad.cat.mangocracker;

public class TextureInformation {
    private String textureName;
    private String textureShaderName;

    public TextureInformation(String textureName, String textureShaderName) {
        this.textureName = textureName;
        this.textureShaderName = textureShaderName;
    }

    public void setTextureName(String textureName) {
        this.textureName = textureName;
    }

    public void setTextureShaderName(String textureShaderName) {
        this.textureShaderName = textureShaderName;
    }

    public String getTextureName() {
        return this.textureName;
    }

    public String getTextureShaderName(){
        return this.textureShaderName;
    }
}
