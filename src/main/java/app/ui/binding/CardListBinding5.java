package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

// Recebe uma view e a transforma em um objeto de ViewBinding, esse objeto contém todas as views dentro da view recebida
// E possibilita acessá-las para carregar informações diretamente através do Java
public final class CardListBinding5 {
    /**
     * rootCard and contentCard hold the same CardView object, the view passed to bind.
     */
    private final CardView rootCard;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final CardView contentCard;
    @NonNull
    public final RecyclerView recyclerView;

    private CardListBinding5(CardView rootCard, @NonNull TextView titleText, @NonNull CardView contentCard,
                             @NonNull RecyclerView recyclerView) {
        this.rootCard = rootCard;
        this.titleText = titleText; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.contentCard = contentCard; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.recyclerView = recyclerView; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
    }

    /**
     * The title is looked up first, then the root is cast, then the RecyclerView is looked up.
     * findChildViewById searches only the children of rootView, so the root card itself is taken
     * by a cast, not by an id.
     */
    @NonNull
    public static CardListBinding5 bind(@NonNull View rootView) {
        int id;

        // Qualquer view obrigatória ausente sai do bloco e cai na exceção abaixo
        missingId:
        {
            id = R.id.title_text_3;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // A própria view raiz também é o cartão de conteúdo
            CardView contentCard = (CardView) rootView;

            // The root was already cast above. A root that is not a CardView fails with
            // ClassCastException before this lookup runs, not with the missing-view exception.
            id = R.id.item_list;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new CardListBinding5((CardView) rootView, titleText, contentCard, recyclerView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
