/*
 * Turns a line-based text model into ModelData and then into flat per-vertex buffers. parseModel
 * reads every line, dispatches on its first token, and fills lists and maps while tracking the
 * current mesh, vertex, skeleton, animation and channel, so each line type relies on an object
 * opened by an earlier line. bakeMeshes then expands every face corner of each mesh into its own
 * vertex, copying position, texture coordinate, normal and bone data through fillVertex.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

public class ModelLoader
{

   /**
    * Later lines attach to the most recent opener: group-name and face lines go to the last mesh,
    * weight lines to the last vertex, and base-name and bone lines to the last skeleton.
    * Animations go to the last tree, channels to the last animation, and keyframes to the last
    * channel.
    */
   public static ModelData parseModel(InputStream modelStream)
   {
      List<String> data = readLines(modelStream);
      List<WeightedList> positions = new ArrayList<>();
      List<Vector2> uvCoords = new ArrayList<>();
      List<Vector3> normals = new ArrayList<>();
      List<MeshGroup> meshGroups = new ArrayList<>();
      Map<String, TreeNode> anims = new HashMap<>();
      Map<String, Skeleton> groups = new HashMap<>();
      MeshGroup currentMesh = null;
      WeightedList position = null;
      TreeNode anim = null;
      Skeleton currentGroup = null;
      Animation currentAnim = null;
      AnimationChannel channel = null;
      int index = 0;

      for (String line : data)
      {
         String[] values = line.split(StringTable.strings[266]);
         String key = values[0];
         int type = -1;
         // Switching on hashCode picks the candidate cheaply, and the equals call rejects other
         // keys with the same hash; keys that match none leave type at -1.
         switch (key.hashCode())
         {
            case -1438543161:
               if (key.equals(StringTable.strings[276]))
               {
                  type = 9;
               }
               break;
            case -1438199154:
               if (key.equals(StringTable.strings[274]))
               {
                  type = 7;
               }
               break;
            case 102:
               if (key.equals(StringTable.strings[273]))
               {
                  type = 6;
               }
               break;
            case 111:
               if (key.equals(StringTable.strings[267]))
               {
                  type = 0;
               }
               break;
            case 118:
               if (key.equals(StringTable.strings[269]))
               {
                  type = 2;
               }
               break;
            case 3110:
               if (key.equals(StringTable.strings[279]))
               {
                  type = 12;
               }
               break;
            case 3117:
               if (key.equals(StringTable.strings[277]))
               {
                  type = 10;
               }
               break;
            case 3118:
               if (key.equals(StringTable.strings[278]))
               {
                  type = 11;
               }
               break;
            case 3768:
               if (key.equals(StringTable.strings[272]))
               {
                  type = 5;
               }
               break;
            case 3774:
               if (key.equals(StringTable.strings[271]))
               {
                  type = 4;
               }
               break;
            case 3777:
               if (key.equals(StringTable.strings[270]))
               {
                  type = 3;
               }
               break;
            case 105437836:
               if (key.equals(StringTable.strings[268]))
               {
                  type = 1;
               }
               break;
            case 499966329:
               if (key.equals(StringTable.strings[275]))
               {
                  type = 8;
               }
               break;
            default:
               break;
         }

         switch (type)
         {
            // Starting a mesh finishes the pending vertex and clears the current skeleton, so
            // later bone lines need a new skeleton line first.
            case 0:
               currentMesh = new MeshGroup(values[1]);
               meshGroups.add(currentMesh);
               currentGroup = null;
               if (position != null)
               {
                  position.normalizeWeights();
               }
               position = null;
               break;
            case 1:
               currentMesh.groupName = values[1];
               break;
            case 2:
               // Each vertex's weights are normalized once its weight lines are done, which is
               // when the next vertex or mesh starts.
               if (position != null)
               {
                  position.normalizeWeights();
               }

               float x = Float.parseFloat(values[1]);
               float y = Float.parseFloat(values[2]);
               float z = Float.parseFloat(values[3]);
               position = new WeightedList(x, y, z);
               positions.add(position);
               break;
            case 3:
               float weight = Float.parseFloat(values[2]);
               // Zero weights are dropped so they never take one of the four bone slots used in
               // baking.
               if (weight != 0.0F)
               {
                  position.entries.add(new WeightedEntry(values[1], weight));
               }
               break;
            case 4:
               uvCoords.add(new Vector2(Float.parseFloat(values[1]), Float.parseFloat(values[2])));
               break;
            case 5:
               normals.add(new Vector3(Float.parseFloat(values[1]), Float.parseFloat(values[2]), Float.parseFloat(values[3])));
               break;
            case 6:
               currentMesh.faces.add(new Face2(values[1], values[2], values[3]));
               break;
            case 7:
               // bone indices restart for every skeleton
               index = 0;
               currentGroup = new Skeleton(values[1]);
               groups.put(currentGroup.name, currentGroup);
               break;
            case 8:
               currentGroup.baseName = values[1];
               break;
            case 9:
               // Tokens 1 and 2 go to the Bone as strings, 3 to 5 are the translation and 6 to 21
               // are the sixteen matrix values, so the line needs at least 22 tokens.
               float tx = Float.parseFloat(values[3]);
               float ty = Float.parseFloat(values[4]);
               float tz = Float.parseFloat(values[5]);
               Vector3 translation = new Vector3(tx, ty, tz);
               Matrix4 transform = new Matrix4();
               float[] matValues = new float[16];

               // the 16 matrix values follow the translation
               int newIndex;
               for (newIndex = 6; newIndex < 22; ++newIndex)
               {
                  matValues[newIndex - 6] = Float.parseFloat(values[newIndex]);
               }

               transform.fromArray(matValues).transpose();
               // index++ numbers bones 0, 1, 2 in file order within their skeleton; fillVertex
               // writes these numbers as bone indices.
               Bone part = new Bone(index++, values[1], values[2], translation, transform);
               currentGroup.addBone(part);
               break;
            case 10:
               anim = new TreeNode(values[1]);
               anims.put(values[1], anim);
               break;
            case 11:
               currentAnim = new Animation(values[1]);
               anim.children.put(values[1], currentAnim);
               break;
            case 12:
               channel = new AnimationChannel(values[1], Integer.parseInt(values[2]));
               currentAnim.channels.add(channel);
               break;
            default:
               // Keyframe lines reach here with type -1 and join the latest channel.
               if (key.equals(StringTable.strings[280]))
               {
                  channel.keyframes.add(Keyframe.parse(values));
               }
               break;
         }
      }

      // The last vertex has no following vertex or mesh line to trigger its normalization.
      if (position != null)
      {
         position.normalizeWeights();
      }

      return new ModelData(positions, uvCoords, normals, meshGroups, anims, groups);
   }

   /**
    * Decodes with the platform default charset and closes the stream. On a read error the stack
    * trace is printed and the lines read so far are returned.
    */
   public static List<String> readLines(InputStream input)
   {
      List<String> lines = new ArrayList<>();
      try (BufferedReader br = new BufferedReader(new InputStreamReader(input)))
      {
         String line;
         while ((line = br.readLine()) != null)
         {
            lines.add(line);
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      return lines;
   }

   /**
    * Vertices are not shared: every face corner becomes a new vertex numbered by posCount within
    * its mesh, so the index array is simply 0 to n - 1. Results are keyed by mesh name, and a
    * repeated name replaces the earlier entry.
    */
   public static Map<String, BakedMesh> bakeMeshes(ModelData model)
   {
      Map<String, BakedMesh> map = new HashMap<>();

      for (MeshGroup group : model.meshes)
      {
         List<Integer> vertices = new ArrayList<>();
         List<Face2> faces = group.faces;
         // Buffers are sized per corner times stride. Two faces give 6 corners, so the int array
         // and the 4-stride arrays hold 24, the 2-stride array 12 and the 3-stride array 18.
         int[] indexBuffer = new int[faces.size() * 3 * 4];
         float[] colors = new float[faces.size() * 3 * 4];
         float[] uvCoords = new float[faces.size() * 3 * 4];
         float[] normals = new float[faces.size() * 3 * 2];
         float[] weightValues = new float[faces.size() * 3 * 3];
         // unused bone slots keep index -1
         Arrays.fill(indexBuffer, -1);
         // Slots that fillVertex does not fill, such as bone slots past a vertex's weight count,
         // keep this constant.
         Arrays.fill(colors, -0.87499994F * 1.1428572F);
         int posCount = 0;

         for (Face2 face : faces)
         {
            FaceIndex[] faceVertices = face.vertices;
            int length = faceVertices.length;
            for (int corner = 0; corner < length; ++corner)
            {
               // Arguments bind by position, so fillVertex's parameters receive these arrays in
               // this order whatever their names. Position values go into uvCoords, texture
               // coordinates into normals, normals into weightValues, bone weights into colors and
               // bone indices into indexBuffer.
               fillVertex(posCount, faceVertices[corner], group, model, vertices, uvCoords, normals, weightValues, colors, indexBuffer);
               ++posCount;
            }
         }

         map.put(group.name, new BakedMesh(uvCoords, normals, weightValues, colors, indexBuffer, ArrayUtils.toPrimitive(vertices.toArray(new Integer[0])), group));
      }

      return map;
   }

   /**
    * Writes one corner at slot posCount: position values at stride 4 with 1 as the fourth, bone
    * weights and indices at stride 4, texture coordinates at stride 2 and the normal at stride 3.
    * It skips any component whose index is -1.
    */
   private static void fillVertex(int posCount, FaceIndex v2, MeshGroup group, ModelData model, List<Integer> vertices, float[] colors, float[] weightValues, float[] uvCoords, float[] normalIndices, int[] posIndices)
   {
      vertices.add(Integer.valueOf(posCount));
      if (v2.positionIndex >= 0)
      {
         WeightedList position = model.positions.get(v2.positionIndex);
         colors[posCount * 4] = position.startValue;
         colors[posCount * 4 + 1] = position.midValue;
         colors[posCount * 4 + 2] = position.endValue;
         colors[posCount * 4 + 3] = 1.0F;
         int index;
         if (group != null)
         {
            // at most four bone influences per vertex
            for (index = 0; index < Math.min(position.entries.size(), 4); ++index)
            {
               WeightedEntry entry = position.entries.get(index);
               // Each weight label must name a bone in the mesh's skeleton; the bone's index comes
               // from the order of its bone line.
               Bone bone = group.group.boneMap.get(entry.label);
               normalIndices[posCount * 4 + index] = entry.weight;
               posIndices[posCount * 4 + index] = bone.index;
            }
         }
      }

      if (v2.uvIndex >= 0)
      {
         Vector2 uv = model.texCoords.get(v2.uvIndex);
         weightValues[posCount * 2] = uv.x;
         // V is flipped, so a stored 0.25 becomes 0.75.
         weightValues[posCount * 2 + 1] = 1.0F - uv.y;
      }

      if (v2.normalIndex >= 0)
      {
         Vector3 vn = model.normals.get(v2.normalIndex);
         uvCoords[posCount * 3] = vn.x;
         uvCoords[posCount * 3 + 1] = vn.y;
         uvCoords[posCount * 3 + 2] = vn.z;
      }

   }

}
